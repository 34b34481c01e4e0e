/*
 * Gson adapter for a comment author's user info that reads an object's id, avatar and
 * user_nicename into the entity and writes the same three keys back.
 */
package com.aldemex.club.utils.jsonutil;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.aldemex.club.mvp.model.entity.PostComment.UserInfoEntity;

import java.io.IOException;

public class UserInfoEntityTypeAdapter extends TypeAdapter<UserInfoEntity> {

    @Override
    public void write(JsonWriter out, UserInfoEntity value) throws IOException {
        if (value != null) {
            out.beginObject();
            out.name("id").value(value.getId());
            out.name("avatar").value(value.getAvatar());
            // The nickname field is stored under user_nicename, the same key read below, so a
            // written entity reads back the same.
            out.name("user_nicename").value(value.getNickname());
            out.endObject();
        }
    }

    @Override
    public UserInfoEntity read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        UserInfoEntity infoEntity = null;
        switch (token) {
            case BEGIN_OBJECT:
                // Only an object produces an entity. There is no array case, so an array goes to
                // the default branch, is skipped whole and returns null like any other token.
                infoEntity = new UserInfoEntity();
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    switch (name) {
                        case "id":
                            // nextString also accepts a number and returns its text; a JSON null
                            // value makes it throw.
                            infoEntity.setId(in.nextString());
                            break;
                        case "avatar":
                            infoEntity.setAvatar(in.nextString());
                            break;
                        case "user_nicename":
                            infoEntity.setNickname(in.nextString());
                            break;

                        default:
                            in.skipValue();
                            break;
                    }
                }
                in.endObject();
                break;
            default:
                in.skipValue();
                break;
        }
        return infoEntity;
    }
}
