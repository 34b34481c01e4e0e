/*
 * Converts a repair's judge record, an evaluation with a list of star entries, to and from JSON
 * using Gson's streaming API. write emits a fixed set of fields in order, with the stars as a
 * nested array. read accepts either an object or an array. An object is parsed key by key and
 * unknown keys are skipped; an array is consumed and mapped to null. Both sides use the same key
 * names, so read can parse what write emits.
 */
package com.aldemex.club.jsonutil;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.aldemex.club.domain.RepairDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JudgeTypeAdapter extends TypeAdapter<RepairDetails.JudgeEntity> {
    @Override
    public void write(JsonWriter out, RepairDetails.JudgeEntity value) throws IOException {

        // A null value writes nothing at all, not even a JSON null token.
        if (value != null) {
            out.beginObject();
            out.name("judge_id").value(value.getJudge_id());
            out.name("content").value(value.getContent());
            out.name("created_at").value(value.getCreated_at());
            out.name("repair_id").value(value.getRepair_id());
            // Each star entry becomes one object with id, name, number and length, in list order;
            // getStar() must not return null, or the loop throws.
            out.name("star").beginArray();
            RepairDetails.JudgeEntity.StarEntity starEntity;
            for (int i = 0; i < value.getStar().size(); i++) {
                starEntity = value.getStar().get(i);
                out.beginObject();
                out.name("id").value(starEntity.getId());
                out.name("name").value(starEntity.getName());
                out.name("number").value(starEntity.getNumber());
                out.name("length").value(starEntity.getLength());
                out.endObject();
            }
            out.endArray();
            out.endObject();
        }
    }

    @Override
    public RepairDetails.JudgeEntity read(JsonReader in) throws IOException {
        // Created up front so the object branch can fill it in. If the next token is neither an
        // array nor an object, this empty entity is returned and no token is consumed.
        RepairDetails.JudgeEntity judgeEntity = new RepairDetails.JudgeEntity();
        //json为数组时按空值处理，返回null
        if (in.peek() == JsonToken.BEGIN_ARRAY) {
            // No element is read between opening and closing, so only an empty [] gets through;
            // for a non-empty array endArray throws. The hasNext result is discarded.
            in.beginArray();
            in.hasNext();
            in.endArray();
            judgeEntity = null;
        } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
            in.beginObject();
            while (in.hasNext()) {
                // Scalar fields go through nextString, which in Gson also accepts numbers, so
                // "judge_id": 12 is stored as "12".
                switch (in.nextName()) {
                    case "judge_id":
                        judgeEntity.setJudge_id(in.nextString());
                        break;
                    case "content":
                        judgeEntity.setContent(in.nextString());
                        break;
                    case "created_at":
                        judgeEntity.setCreated_at(in.nextString());
                        break;
                    case "repair_id":
                        judgeEntity.setRepair_id(in.nextString());
                        break;
                    case "star":
                        // A fresh list is built for each "star" key, so if the key appears twice
                        // the later list replaces the earlier one.
                        List<RepairDetails.JudgeEntity.StarEntity> starEntities = new ArrayList<>();
                        in.beginArray();
                        while (in.hasNext()) {
                            RepairDetails.JudgeEntity.StarEntity starEntity = new RepairDetails.JudgeEntity.StarEntity();
                            in.beginObject();
                            while (in.hasNext()) {
                                switch (in.nextName()) {
                                    case "id":
                                        starEntity.setId(in.nextString());
                                        break;
                                    case "name":
                                        starEntity.setName(in.nextString());
                                        break;
                                    case "number":
                                        starEntity.setNumber(in.nextString());
                                        break;
                                    case "length":
                                        // length is the only field read with nextInt; a quoted "3"
                                        // is accepted as 3, but "3.5" or non-numeric text throws.
                                        starEntity.setLength(in.nextInt());
                                        break;
                                    default:
                                        in.skipValue();
                                        break;
                                }
                            }
                            starEntities.add(starEntity);
                            in.endObject();
                        }
                        judgeEntity.setStar(starEntities);
                        in.endArray();
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }

            in.endObject();
        }

        return judgeEntity;
    }
}
