/*
 * Gson adapter for a post author's info that writes id, avatar and user_nicename as an object and
 * reads them back tolerantly. An object gives an entity, while an array or any other token is
 * consumed and gives null, so an unexpected shape does not stop the enclosing parse.
 */
package com.aldemex.club.utils.jsonutil;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.aldemex.club.mvp.model.entity.CirclePostEntity.AuthorInfoEntity;

import java.io.IOException;

public class AuthorInfoTypeAdapter extends TypeAdapter<AuthorInfoEntity> {

    @Override
    public void write(JsonWriter out, AuthorInfoEntity value) throws IOException {
        // A null value writes a JSON null.
        if (value != null) {
            out.beginObject();
            out.name("id").value(value.getId());
            out.name("avatar").value(value.getAvatar());
            out.name("user_nicename").value(value.getUser_nicename());
            out.endObject();
        } else {
            out.nullValue();
        }
    }

    @Override
    public AuthorInfoEntity read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        AuthorInfoEntity infoEntity = null;
        switch (token) {
            // endArray needs the array to be empty by then. Any elements are skipped first, and
            // the result is null.
            case BEGIN_ARRAY:
                in.beginArray();
                while (in.hasNext()) {
                    in.skipValue();
                }
                in.endArray();
                break;
            case BEGIN_OBJECT:
                // The entity exists only for an object token; keys it does not know are skipped so
                // that the keys after them still line up.
                infoEntity = new AuthorInfoEntity();
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    switch (name) {
                        case "id":
                            // nextString also accepts a JSON number and returns its text, so a
                            // numeric id reads as a string; a JSON null here makes it throw.
                            infoEntity.setId(in.nextString());
                            break;
                        case "avatar":
                            infoEntity.setAvatar(in.nextString());
                            break;
                        case "user_nicename":
                            infoEntity.setUser_nicename(in.nextString());
                            break;

                        default:
                            in.skipValue();
                            break;
                    }
                }
                in.endObject();
                break;
            default:
                // A string, number, boolean or null is consumed whole, and infoEntity stays null.
                in.skipValue();
                break;
        }
        return infoEntity;
    }
}
