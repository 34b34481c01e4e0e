// Backend stand-in (the real backend cannot be had): consultation / suggestion tickets (submit with up
// to 9 photos, the user's tickets, one ticket), working on State.
package com.aldemex.club.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SuggestionApi {

    static final int PAGE_SIZE = 10;
    static final int MAX_PHOTOS = 9;

    private final State state;

    SuggestionApi(State state) {
        this.state = state;
    }

    void register(Backend backend) {
        backend.secured("api/Suggestion/submitSuggest", this::submit);
        backend.secured("api/Suggestion/getSuggestionList", this::list);
        backend.secured("api/Suggestion/getSuggestionDetils", this::detail);
    }

    /** New ticket: multipart userID, name, phone, textContents + files file0..file8; a new ticket is unread ("0"). */
    private Object submit(Request req) throws ApiError {
        String content = req.required("textContents", "需要填写咨询事项！");
        String name = req.required("name", "请填写您的联系方式，我们才能联系您！");
        String phone = req.required("phone", "请填写您的联系方式，我们才能联系您！");
        if (!AccountApi.PHONE.matcher(phone).matches()) {
            throw new ApiError(400, "手机号格式错误");
        }
        if (req.files().size() > MAX_PHOTOS) {
            throw new ApiError(400, "最多上传" + MAX_PHOTOS + "张图片");
        }
        State.Suggestion s = new State.Suggestion();
        s.id = state.newId();
        s.user_id = req.user().id;
        s.name = name;
        s.phone = phone;
        s.text_content = content;
        s.create_at = state.nowText();
        for (Request.FilePart part : req.files()) {
            s.imgs.add(state.storeUpload(part, req.host()).url);
        }
        state.suggestions.add(s);
        return new Backend.Reply(200, "提交成功", new JsonObject());
    }

    /** The user's tickets, newest first: [{id, status, create_at, text_content}]. */
    private Object list(Request req) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = state.suggestions.size() - 1; i >= 0; i--) {
            State.Suggestion s = state.suggestions.get(i);
            if (s.user_id.equals(req.user().id)) {
                rows.add(Backend.obj("id", s.id, "status", s.status, "create_at", s.create_at,
                        "text_content", s.text_content));
            }
        }
        return Backend.page(rows, req.page(), PAGE_SIZE);
    }

    /** One of the user's tickets with its photos. */
    private Object detail(Request req) throws ApiError {
        for (State.Suggestion s : state.suggestions) {
            if (s.id.equals(req.param("sugID")) && s.user_id.equals(req.user().id)) {
                return Backend.obj("id", s.id, "status", s.status, "create_at", s.create_at,
                        "text_content", s.text_content, "imgs_content", s.imgs);
            }
        }
        throw new ApiError(404, "咨询不存在");
    }
}
