/*
 * Binds a second set of backend calls for Retrofit. It covers interest-circle posts with their
 * comments, replies and praises, system messages, suggestions, the mall's order, evaluation and
 * region calls, and delivery addresses. The paths mix several prefixes, all resolved against
 * whatever base URL the Retrofit instance is given. Methods annotated with @Headers(TAG) carry an
 * extra ApiType request header; the circle, message, suggestion and address calls do not. Three
 * calls post a caller-built MultipartBody instead of form fields, and uploadFiles alone returns a
 * Call rather than an Observable.
 */
package com.aldemex.club.mvp.model.api.service;

import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.PraiseMe;
import com.aldemex.club.mvp.model.entity.AddressEntity;
import com.aldemex.club.mvp.model.entity.AreaModel;
import com.aldemex.club.mvp.model.entity.BuildingEntity;
import com.aldemex.club.mvp.model.entity.CircleEntity;
import com.aldemex.club.mvp.model.entity.CircleKeyWord;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;
import com.aldemex.club.mvp.model.entity.CommentMeEntity;
import com.aldemex.club.mvp.model.entity.EvaluationItem;
import com.aldemex.club.mvp.model.entity.HomePager;
import com.aldemex.club.mvp.model.entity.MallOrderDetail;
import com.aldemex.club.mvp.model.entity.MessageInfoEntity;
import com.aldemex.club.mvp.model.entity.PostComment;
import com.aldemex.club.mvp.model.entity.PostPraise;
import com.aldemex.club.mvp.model.entity.SuggestDetailEntity;
import com.aldemex.club.mvp.model.entity.SuggestEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OldService {

    /**
     * Retrofit splits this header string at its first colon, so each annotated request gets a
     * header named ApiType with the value MallApi. Editing the text changes both the header's name
     * and its value.
     */
    String TAG = "ApiType:MallApi";

    String MY_PRAISE_URL = "api/SystemMessage/getPraiseByMe";

    String PRAISE_ME_URL = "api/SystemMessage/getPraiseToMe";

    String COMMENT_ME_URL = "api/SystemMessage/getCommentMessage";

    String MESSAGE_INFO_URL = "api/SystemMessage/getMessageInfo";

    String SUGGEST_LIST_URL = "api/Suggestion/getSuggestionList";

    String SUGGEST_DETAIL_URL = "api/Suggestion/getSuggestionDetils";

    String BUILDING_URL = "api/HouseProject/getAllProject";

    String ADD_SUGGEST_URL = "api/Suggestion/submitSuggest";

    String INTEREST_CIRCLE_LIST_URL = "api/CircleCategory/getCircle";

    String INTEREST_CIRCLE_POST_LIST_URL = "api/CircleContent/getContent";

    String INTEREST_CIRCLE_POST_DETAIL_URL = "api/CircleContent/getContentInfoByContentId";

    String ADD_POST_COMMENT_URL = "api/CircleContent/addComment";

    String ADD_POST_REPLY_URL = "api/CircleContent/addCommentReply";

    /**
     * Holds the same path as ADD_POST_REPLY_URL, so addPostReply and addCommentReply reach one
     * endpoint. They differ only in the order their parameters are declared, which sets the order
     * of fields in the body.
     */
    String COMMENT_REPLY_URL = "api/CircleContent/addCommentReply";

    String ADD_POST_PRAISE_URL = "api/CircleContent/addPraise";

    String DELETE_POST_URL = "api/CircleContent/deleteContent";

    String SEND_POST_URL = "api/CircleContent/addContent";

    String INTEREST_CIRCLE_POST_COMMENT_LIST_URL = "api/CircleContent/getCommentsInfo";

    String ADD_POST_COMMENT_PRAISE_URL = "api/CircleContent/addPraiseForComment";

    String INTEREST_CIRCLE_POST_PRAISE_LIST_URL = "api/CircleContent/getPraiseInfo";

    String MY_POST_LIST_URL = "api/CircleContent/getMyCircleContentList";

    String HOMEPAGER_URL = "api/user/getUserHomeData";

    String SEARCH_POST_URL = "api/CircleSearch/search";

    String GET_POST_KEYWORD_URL = "api/CircleSearch/getKeyWord";

    String MY_WALLET_URL = "api/MyWallet/myBalance";

    /**
     * These paths leave the api/ prefix behind but are still resolved against the same base URL,
     * since the interface carries no host of its own.
     */
    String JD_INTEGRAL_ORDER_LIST_URL = "CreditsShop/CreditsOrder/creditsOrderList";

    String MY_ORDER_LIST_URL = "SelfApi/Order/orderList";

    String MALL_ORDER_DETAIL_URL = "SelfApi/Order/orderDetail";

    String MALL_ORDER_CANCEL_URL = "SelfApi/Order/cancelOrder";

    String MALL_ORDER_EVALUATION_URL = "SelfApi/Comment/productComment";

    String MALL_ORDER_START_TYPE_URL = "SelfApi/Comment/starType";

    String REGION_LIST_URL = "SelfApi/Address/getOtherLevel";

    String MALL_ORDER_PICTURE_UPLOAD_URL = "NearbyApi/Shops/pictureUpload";

    String ADDRESS_LIST_URL = "App/VbeanAddress/addressList";

    String ADD_ADDRESS_URL = "App/VbeanAddress/addAddress";

    String DELETE_ADDRESS_URL = "App/VbeanAddress/deleteAddress";

    String UPDATE_ADDRESS_URL = "App/VbeanAddress/updateAddress";

    String SET_DEFAULT_ADDRESS_URL = "App/VbeanAddress/setDefaultReceivingAddress";

    /**
     * userID and currentUserID are separate fields, both supplied by the caller. Paging uses
     * currentPage here, where many other calls in this file use page and the mall calls use
     * current_page.
     */
    @FormUrlEncoded
    @POST(HOMEPAGER_URL)
    Observable<HomePager> getHomePagerByUserId(@Field("userID") String userId,
                                               @Field("currentUserID") String currentUserId,
                                               @Field("currentPage") int currentPage);

    @FormUrlEncoded
    @POST(SEARCH_POST_URL)
    Observable<List<CirclePostEntity>> searchPostByKeyword(@Field("keyWord") String keyWord,
                                                           @Field("page") int page);

    @FormUrlEncoded
    @POST(GET_POST_KEYWORD_URL)
    Observable<List<CircleKeyWord>> getPostKeywordList(@Field("keyWord") String keyWord);

    @POST(BUILDING_URL)
    Observable<List<BuildingEntity>> getBuilding();

    @POST(INTEREST_CIRCLE_LIST_URL)
    Observable<List<CircleEntity>> getCircleList();

    @POST(ADD_SUGGEST_URL)
    Observable<DefaultResponse> addSuggest(@Body MultipartBody requestBody);

    @FormUrlEncoded
    @POST(SUGGEST_DETAIL_URL)
    Observable<SuggestDetailEntity> getSuggestDetail(@Field("userID") String userId,
                                                     @Field("sugID") String sugId);

    /**
     * The user id is passed explicitly as userID, alongside a currentPage counter like
     * getHomePagerByUserId uses.
     */
    @FormUrlEncoded
    @POST(SUGGEST_LIST_URL)
    Observable<List<SuggestEntity>> getSuggestList(@Field("userID") String userId,
                                                   @Field("currentPage") int currentPage);

    @POST(MESSAGE_INFO_URL)
    Observable<MessageInfoEntity> getMessageInfo();

    @FormUrlEncoded
    @POST(COMMENT_ME_URL)
    Observable<List<CommentMeEntity>> getCommentMe(@Field("page") int page);

    @FormUrlEncoded
    @POST(PRAISE_ME_URL)
    Observable<List<PraiseMe>> getPraiseMe(@Field("page") int page);

    @FormUrlEncoded
    @POST(MY_PRAISE_URL)
    Observable<List<CirclePostEntity>> getMyPraise(@Field("page") int page);

    /**
     * Sends three fields. A null category or project id is omitted from the body rather than sent
     * as an empty value.
     */
    @FormUrlEncoded
    @POST(INTEREST_CIRCLE_POST_LIST_URL)
    Observable<List<CirclePostEntity>> getInterestCirclePostList(@Field("circleCategoryId") String circleCategoryId,
                                                                 @Field("projectId") String projectId,
                                                                 @Field("page") int page);

    @FormUrlEncoded
    @POST(INTEREST_CIRCLE_POST_DETAIL_URL)
    Observable<CirclePostEntity> getInterestCirclePostDetailById(@Field("contentId") String contentId);

    @FormUrlEncoded
    @POST(ADD_POST_COMMENT_URL)
    Observable<DefaultResponse> addPostComment(@Field("contentId") String contentId,
                                               @Field("commentContent") String content);

    @FormUrlEncoded
    @POST(ADD_POST_REPLY_URL)
    Observable<DefaultResponse> addPostReply(@Field("replyToUserId") String replyToUserId,
                                             @Field("commentId") String commentId,
                                             @Field("replyId") String replyId,
                                             @Field("content") String content);

    @FormUrlEncoded
    @POST(COMMENT_REPLY_URL)
    Observable<DefaultResponse> addCommentReply(@Field("commentId") String commentId,
                                                @Field("replyToUserId") String replyToUserId,
                                                @Field("replyId") String replyId,
                                                @Field("content") String content);

    @FormUrlEncoded
    @POST(ADD_POST_PRAISE_URL)
    Observable<DefaultResponse> addPostPraise(@Field("contentId") String contentId,
                                              @Field("praisedUserId") String userId);

    @FormUrlEncoded
    @POST(DELETE_POST_URL)
    Observable<DefaultResponse> deletePost(@Field("contentId") String contentId);

    @POST(SEND_POST_URL)
    Observable<DefaultResponse> sendPost(@Body MultipartBody requestBody);

    @FormUrlEncoded
    @POST(INTEREST_CIRCLE_POST_COMMENT_LIST_URL)
    Observable<List<PostComment>> getPostCommentList(@Field("contentId") String contentId,
                                                     @Field("page") int page);

    @FormUrlEncoded
    @POST(ADD_POST_COMMENT_PRAISE_URL)
    Observable<DefaultResponse> addPostCommentPraise(@Field("commentId") String commentId);

    @FormUrlEncoded
    @POST(INTEREST_CIRCLE_POST_PRAISE_LIST_URL)
    Observable<List<PostPraise>> getPostPraiseList(@Field("contentId") String contentId,
                                                   @Field("page") int page);

    @FormUrlEncoded
    @POST(MY_POST_LIST_URL)
    Observable<List<CirclePostEntity>> getMyPostList(@Field("page") int page);

    /**
     * Has the same method name as ApiService.getMyOrderList but a different interface, path and
     * fields. Paging uses current_page, and the page size travels as a String.
     */
    @FormUrlEncoded
    @Headers(TAG)
    @POST(MY_ORDER_LIST_URL)
    Observable<DefaultResponse> getMyOrderList(@Field("current_page") int page, @Field("page_size") String pageSize);

    /**
     * order_source_type is also sent by mallOrderEvaluation, so both the detail and the evaluation
     * calls carry the order's source type along with its id.
     */
    @FormUrlEncoded
    @Headers(TAG)
    @POST(MALL_ORDER_DETAIL_URL)
    Observable<MallOrderDetail> getMallOrderDetail(@Field("order_id") String orderId, @Field("order_source_type") String orderType);

    @FormUrlEncoded
    @Headers(TAG)
    @POST(MALL_ORDER_CANCEL_URL)
    Observable<DefaultResponse> mallOrderCancel(@Field("order_id") String orderId);

    @FormUrlEncoded
    @Headers(TAG)
    @POST(MALL_ORDER_EVALUATION_URL)
    Observable<DefaultResponse> mallOrderEvaluation(@Field("order_id") String orderId,
                                                    @Field("product_id") String productId,
                                                    @Field("score") String score,
                                                    @Field("contents") String contents,
                                                    @Field("comment_photos") String photos,
                                                    @Field("order_source_type") String orderType);

    @Headers(TAG)
    @POST(MALL_ORDER_START_TYPE_URL)
    Observable<List<EvaluationItem>> getMallOrderStart();

    /**
     * Takes a single id per request and returns a list of AreaModel. The address calls below take
     * provinceId, cityId, countyId and townId as separate fields.
     */
    @FormUrlEncoded
    @Headers(TAG)
    @POST(REGION_LIST_URL)
    Observable<List<AreaModel>> getRegionList(@Field("id") String id);

    @POST(ADDRESS_LIST_URL)
    Observable<List<AddressEntity>> getAddressList();

    /**
     * The Java parameter isDefault is sent under the field name default, which may be a Java
     * keyword only because it appears here as a string. As an int, it is always present in the
     * body.
     */
    @FormUrlEncoded
    @POST(ADD_ADDRESS_URL)
    Observable<DefaultResponse> addAddress(@Field("consignee") String consignee,
                                           @Field("phone") String phone,
                                           @Field("provinceId") String provinceId,
                                           @Field("cityId") String cityId,
                                           @Field("countyId") String countyId,
                                           @Field("townId") String townId,
                                           @Field("address") String address,
                                           @Field("default") int isDefault);

    @FormUrlEncoded
    @POST(DELETE_ADDRESS_URL)
    Observable<DefaultResponse> deleteAddress(@Field("id") String id);

    /**
     * Sends the same eight fields as addAddress plus a leading id, so a field added to one list
     * also needs adding to the other.
     */
    @FormUrlEncoded
    @POST(UPDATE_ADDRESS_URL)
    Observable<DefaultResponse> updateAddress(@Field("id") String id,
                                              @Field("consignee") String consignee,
                                              @Field("phone") String phone,
                                              @Field("provinceId") String provinceId,
                                              @Field("cityId") String cityId,
                                              @Field("countyId") String countyId,
                                              @Field("townId") String townId,
                                              @Field("address") String address,
                                              @Field("default") int isDefault);

    /**
     * The user id is passed explicitly as user_id next to the address id.
     */
    @FormUrlEncoded
    @POST(SET_DEFAULT_ADDRESS_URL)
    Observable<DefaultResponse> setDefaultAddress(@Field("id") String id,
                                                  @Field("user_id") String userId);

    /**
     * Returning a Call instead of an Observable means the caller starts it with execute() or
     * enqueue(). A Call runs only once, so a retry needs clone().
     */
    @Headers(TAG)
    @POST(MALL_ORDER_PICTURE_UPLOAD_URL)
    Call<DefaultResponse> uploadFiles(@Body MultipartBody requestBody);

    /**
     * Shares the ApiType header and current_page paging with getMyOrderList, but sends order_type
     * as text where that call sends a page size.
     */
    @FormUrlEncoded
    @Headers(TAG)
    @POST(JD_INTEGRAL_ORDER_LIST_URL)
    Observable<DefaultResponse> getJDIntegralOrderList(@Field("current_page") int pageIndex, @Field("order_type") String orderType);
}
