/*
 * Declares the client's HTTP API as Retrofit service methods. Each one is a POST to a path under
 * /fm, and each returns an RxJava Observable that yields the server's reply wrapped in BaseModel
 * around the typed payload. Most take a single RequestBody built by the caller, such as a
 * FormBody. getType and hasH5 send no body, and uploadImg sends a multipart file part plus a token
 * part. Callers get an implementation from ApiClient.getRetrofitInstance() and pick the threads
 * themselves, as NewLoginActivity does with Schedulers.io() and AndroidSchedulers.mainThread().
 */
package com.evvotec.futuremonolith.http;

import com.evvotec.futuremonolith.base.BaseModel;
import com.evvotec.futuremonolith.model.BookCommentModel;
import com.evvotec.futuremonolith.model.BookModel;
import com.evvotec.futuremonolith.model.ChatListModel;
import com.evvotec.futuremonolith.model.ChatModel;
import com.evvotec.futuremonolith.model.CommentModel;
import com.evvotec.futuremonolith.model.CountModel;
import com.evvotec.futuremonolith.model.EventModel;
import com.evvotec.futuremonolith.model.JingXiModel;
import com.evvotec.futuremonolith.model.NoticeModel;
import com.evvotec.futuremonolith.model.RecentlyModel;
import com.evvotec.futuremonolith.model.TypeModel;
import com.evvotec.futuremonolith.model.UserInfo;
import com.google.gson.JsonElement;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * HTTP网络请求类
 */
public interface ApiRetrofit {

    /**
     * 获取Type
     */
    @POST("/fm/type/list.do")
    Observable<BaseModel<TypeModel>> getType();

    /**
     * 获取事件
     */
    @POST("/fm/event/get.do")
    Observable<BaseModel<EventModel.EventInfo>> getEvent(@Body RequestBody body);

    /**
     * 获取事件列表
     */
    @POST("/fm/event/list.do")
    Observable<BaseModel<EventModel>> getEvents(@Body RequestBody body);

    /**
     * 上传头像
     */
    @Multipart
    @POST("/fm/user/addImg.do")
    Observable<BaseModel<String>> uploadImg(@Part MultipartBody.Part part, @Part("token") RequestBody body);


    /**
     * 注册
     */
    @POST("/fm/user/register.do")
    Observable<BaseModel<UserInfo>> register(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("/fm/user/login.do")
    Observable<BaseModel<UserInfo>> login(@Body RequestBody body);

    /**
     * 修改密码
     */
    @POST("/fm/user/changePW.do")
    Observable<BaseModel<UserInfo>> changePW(@Body RequestBody body);

    /**
     * 修改昵称
     */
    @POST("/fm/user/updateNickname.do")
    Observable<BaseModel<UserInfo>> updateNickname(@Body RequestBody body);

    /**
     * 获取验证码
     */
    @POST("/fm/user/sendCode.do")
    Observable<BaseModel<JsonElement>> sendCode(@Body RequestBody body);

    /**
     * 忘记密码发送验证码
     */
    @POST("/fm/user/sendForgotPWCode.do")
    Observable<BaseModel<JsonElement>> sendForgotPWCode(@Body RequestBody body);

    /**
     * 忆一忆点赞接口
     */
    @POST("/fm/event/bang.do")
    Observable<BaseModel<JsonElement>> bang(@Body RequestBody body);

    /**
     * 忆一忆取消点赞接口
     */
    @POST("/fm/event/unbang.do")
    Observable<BaseModel<JsonElement>> unBang(@Body RequestBody body);

    /**
     * 忆一忆收集接口
     */
    @POST("/fm/event/collect.do")
    Observable<BaseModel<JsonElement>> collect(@Body RequestBody body);

    /**
     * 忆一忆取消收集接口
     */
    @POST("/fm/event/uncollect.do")
    Observable<BaseModel<JsonElement>> unCollect(@Body RequestBody body);


    /**
     * 忆一忆评论接口
     */
    @POST("/fm/event/comment.do")
    Observable<BaseModel<JsonElement>> comment(@Body RequestBody body);

    /**
     * 我的评论接口
     */
    @POST("/fm/event/listComment.do")
    Observable<BaseModel<CommentModel>> listComment(@Body RequestBody body);

    /**
     * 我的收藏
     */
    @POST("/fm/event/listCollection.do")
    Observable<BaseModel<EventModel>> listCollection(@Body RequestBody body);

    /**
     * 读读点赞接口
     */
    @POST("/fm/book/bang.do")
    Observable<BaseModel<JsonElement>> bookBang(@Body RequestBody body);

    /**
     * 读读取消点赞接口
     */
    @POST("/fm/book/unbang.do")
    Observable<BaseModel<JsonElement>> bookUnBang(@Body RequestBody body);

    /**
     * 读读收集接口
     */
    @POST("/fm/book/collect.do")
    Observable<BaseModel<JsonElement>> bookCollect(@Body RequestBody body);

    /**
     * 读读取消收集接口
     */
    @POST("/fm/book/uncollect.do")
    Observable<BaseModel<JsonElement>> bookUnCollect(@Body RequestBody body);

    /**
     * 读读评论接口
     */
    @POST("/fm/book/comment.do")
    Observable<BaseModel<JsonElement>> bookComment(@Body RequestBody body);

    /**
     * 读读评论列表接口
     */
    @POST("/fm/book/listComment.do")
    Observable<BaseModel<BookCommentModel>> bookCommentList(@Body RequestBody body);

    /**
     * 读读我的收藏
     */
    @POST("/fm/book/listCollection.do")
    Observable<BaseModel<BookModel>> bookCollectList(@Body RequestBody body);

    /**
     * 第三方登录
     */
    @POST("/fm/user/login3rd.do")
    Observable<BaseModel<UserInfo>> login3rd(@Body RequestBody body);

    /**
     * 最近阅读
     */
    @POST("/fm/book/listReading.do")
    Observable<BaseModel<RecentlyModel>> listReading(@Body RequestBody body);

    /**
     * 读读列表
     */
    @POST("/fm/book/list.do")
    Observable<BaseModel<BookModel>> bookList(@Body RequestBody body);

    /**
     * 绑定别名
     */
    @POST("/fm/user/bindAlias.do")
    Observable<BaseModel<JsonElement>> bindAlias(@Body RequestBody body);

    /**
     * 聊天列表
     */
    @POST("/fm/chat/list.do")
    Observable<BaseModel<ChatListModel>> chatList(@Body RequestBody body);

    /**
     * 我的聊天
     */
    @POST("/fm/chat/myChat.do")
    Observable<BaseModel<ChatModel>> myChat(@Body RequestBody body);

    /**
     * 发送聊天
     */
    @POST("/fm/chat/send.do")
    Observable<BaseModel<JsonElement>> send(@Body RequestBody body);

    /**
     * 举报
     */
    @POST("/fm/report/add.do")
    Observable<BaseModel<JsonElement>> report(@Body RequestBody body);

    /**
     * 反馈
     */
    @POST("/fm/feedback/add.do")
    Observable<BaseModel<JsonElement>> feedback(@Body RequestBody body);

    /**
     * Fetches a single book as BookModel.BookInfo, the book counterpart of getEvent, whereas
     * bookList returns a whole BookModel; the body fields that identify the book are set by the
     * caller. As with every path here, the leading slash makes Retrofit resolve it from the host
     * root of the base URL, so any path segment in the base URL is dropped.
     */
    @POST("/fm/book/get.do")
    Observable<BaseModel<BookModel.BookInfo>> getBook(@Body RequestBody body);

    /**
     * H5
     */
    @POST("/fm/h5/has_any.do")
    Observable<BaseModel<Boolean>> hasH5();

    /**
     * 消息
     */
    @POST("/fm/message/list.do")
    Observable<BaseModel<NoticeModel>> messageList(@Body RequestBody body);

    /**
     * 消息
     */
    @POST("/fm/message/get.do")
    Observable<BaseModel<NoticeModel.NoticeInfo>> messageGet(@Body RequestBody body);

    /**
     * 下一个H5
     */
    @POST("/fm/h5/next.do")
    Observable<BaseModel<JingXiModel>> next(@Body RequestBody body);

    /**
     * 总数
     */
    @POST("/fm/user/count.do")
    Observable<BaseModel<CountModel>> homeCount(@Body RequestBody body);


}
