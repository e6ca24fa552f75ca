/*
 * Wraps a Retrofit/OkHttp client for the estate server and turns each REST endpoint into a
 * Flowable that callers subscribe to. getInstance builds the shared Retrofit and stores it in a
 * static field. Each public method reads that field when it is called, creates a private
 * per-endpoint interface, and fills in the arguments, often the default area id or the current
 * user from MyApplication. The call then goes through initFlowable and HttpResultFun, which hands
 * back the body or raises ZYResponseError. Login and registration first pass through
 * HttpResultHeader, which saves the auth headers into TokenUtil, and the interceptor copies those
 * same values onto every later request.
 */
package com.eltavik.property.http.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.application.TokenUtil;
import com.eltavik.property.bean.AreaBean;
import com.eltavik.property.bean.BuildingBean;
import com.eltavik.property.bean.CostBean;
import com.eltavik.property.bean.FixBean;
import com.eltavik.property.bean.FixPhoneBean;
import com.eltavik.property.bean.GuyBean;
import com.eltavik.property.bean.HomeBean;
import com.eltavik.property.bean.HouseBean;
import com.eltavik.property.bean.LinkBean;
import com.eltavik.property.bean.LoginBgBean;
import com.eltavik.property.bean.MessageBean;
import com.eltavik.property.bean.NewsBean;
import com.eltavik.property.bean.OrderBean;
import com.eltavik.property.bean.ReportBean;
import com.eltavik.property.bean.ServiceBean;
import com.eltavik.property.bean.UnitBean;
import com.eltavik.property.bean.UserBean;
import com.eltavik.property.bean.requestbean.ImageRequest;
import com.eltavik.property.bean.requestbean.UserRequest;
import com.eltavik.property.http.common.bean.ZYHttpListResult;
import com.eltavik.property.http.common.bean.ZYResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Singleton facade; getInstance must run before any endpoint method, because each one reads the
 * static retrofit, which stays null until initRetrofit has run.
 */
public class ZYHttpMethods {

    /**
     * Retrofit needs the base URL to end in "/". The relative paths below carry no leading slash,
     * so they resolve under it. The system property estate.server.url, when set, replaces the
     * default server (e.g. the stand-in server in stubs/).
     */
    public static final String HTTPS_URL = System.getProperty("estate.server.url", "https://app.estate-portal.example/");
    private static final String HOME = "home";
    /**
     * Seconds, used for both the connect and read timeouts in initRetrofit.
     */
    private static final int DEFAULT_TIMEOUT = 20;
    private static final String REG_CODE = "send_msn";
    private static final String AREAS = "areas";
    private static final String BUILDING = "buildings";
    private static final String SERVICE = "services";
    private static final String UNITS = "units";
    private static final String REGISTER = "auth";
    private static final String CHECK_CODE = "validate_msn";
    private static final String LOGIN = "auth/sign_in";
    private static final String FIX = "repairs";
    private static final String PICTURE = "pictures";
    private static final String USER = "users";
    private static final String REPORT = "reports";
    private static final String FIX_PHONE = "service_tels";
    private static final String ORDER = "orders";
    private static final String PAY = "orders/{id}/new_pay";
    private static final String LINKS ="relations";
    private static final String ACCEPT_LINK ="relations/{id}/accept";
    /**
     * Replaced on every getInstance call; the endpoint methods read it when invoked, so they
     * always use the most recent build.
     */
    private static Retrofit retrofit;
    /**
     * The single instance that getInstance creates on first use and returns afterwards.
     */
    private static ZYHttpMethods httpMethods;
    /**
     * Holds the builder from the last initRetrofit; only the client it builds is handed to
     * Retrofit.
     */
    private static OkHttpClient.Builder clientBuilder;
    private static X509TrustManager trustAllCert;
    private static final String COST = "costs";
    private static final String NEWS = "news";
    private static final String HOUSES ="houses";
    private static final String EMPLOYEE="employees";
    private static final String BEIZHU_LINK="relations/{id}";
    private static final String REFUSE_LINK="relations/{id}/reject";
    private static final String SETPASSWORD="user/change_password";
    private static final String LOGIN_BG="login_bgs";
    /**
     * Shared by setUserImg and setUsername, which both PUT to the current user's record and differ
     * only in the form field they send.
     */
    private static final String SETUSERIMG="users/{id}";
    private static final String DELETEHOUSE = "houses/{id}";
    private static final String MESSAGE = "msgs";


    /**
     * Private so that instances come only from getInstance.
     */
    private ZYHttpMethods() {
        trustAllCert = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {

            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }


    /**
     * Builds a new OkHttp client with timeouts, logging and auth headers, then a Retrofit on top
     * of it, and replaces the static retrofit with the result.
     */
    private static void initRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Added before the header interceptor, so it sees each request before the token headers
        // are attached; at BASIC it logs only the request and response lines with sizes, not
        // headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Attaches the auth values that HttpResultHeader saved to every outgoing
                        // request. OkHttp rejects a null header value, so each TokenUtil getter
                        // here must return a non-null string.
                        Request request = chain.request().newBuilder()
                                .addHeader("Content-Type", "application/json; charset=utf-8")
                                .addHeader("Accept", "application/json; charset=utf-8")
                                .addHeader("access-token", TokenUtil.getInstance().getAccess_token())
                                .addHeader("client", TokenUtil.getInstance().getClient())
                                .addHeader("expiry", TokenUtil.getInstance().getExpiry())
                                .addHeader("uid", TokenUtil.getInstance().getUid())
                                .addHeader("token-type", TokenUtil.getInstance().getToken_type())
                                .build();

                        return chain.proceed(request);
                    }
                })
                .build();
        // Converters are tried in order: the scalars one handles String and primitive types, and
        // Gson handles the rest, such as the beans and ZYHttpListResult. The RxJava 2 adapter is
        // what lets the interfaces return Flowable<Response<T>>.
        retrofit = new Retrofit.Builder().client(clientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(HTTPS_URL)
                .build();
    }

    /**
     * Returns null until getInstance has run at least once.
     */
    public static Retrofit getRetrofit() {
        return retrofit;
    }


    /**
     * Creates the instance only on the first call, yet runs initRetrofit on every call, so each
     * call swaps in a new client and Retrofit.
     */
    public static ZYHttpMethods getInstance() {
        if (httpMethods == null) {
            httpMethods = new ZYHttpMethods();
        }
        initRetrofit();
        return httpMethods;
    }

    private interface HOME {
        @GET(HOME)
        Flowable<Response<HomeBean>> getHomeList(@Query("area_id") int area_id);
    }

    /**
     * Home data for the area returned by MyApplication.getDefaultAreaId, read anew on each call.
     */
    public Flowable<HomeBean> getHomeList() {
        return initFlowable(retrofit.create(HOME.class)
                .getHomeList(MyApplication.getDefaultAreaId()))
                .map(new HttpResultFun<>());
    }

    private interface REG_CODE {
        @FormUrlEncoded
        @POST(REG_CODE)
        Flowable<Response<Object>> getRegCode(@Field("mobile_text") String mobile_text);
    }

    /**
     * Asks the server to send a code to the given mobile number; because the declared type is
     * Object, Gson parses the reply into generic maps or lists.
     */
    public Flowable<Object> getRegCode(String phone_text) {
        return initFlowable(retrofit.create(REG_CODE.class)
                .getRegCode(phone_text))
                .map(new HttpResultFun<>());
    }

    private interface AREAS {
        @GET(AREAS)
        Flowable<Response<ZYHttpListResult<AreaBean>>> getAreas(@Query("page") int page);
    }

    public Flowable<ZYHttpListResult<AreaBean>> getAreas(int page) {
        return initFlowable(retrofit.create(AREAS.class)
                .getAreas(page))
                .map(new HttpResultFun<>());
    }

    private interface BUILDINGS {
        @GET(BUILDING)
        Flowable<Response<ZYHttpListResult<BuildingBean>>> getBuildings(@Query("page") int page);
    }

    public Flowable<ZYHttpListResult<BuildingBean>> getBuildings(int page) {
        return initFlowable(retrofit.create(BUILDINGS.class)
                .getBuildings(page))
                .map(new HttpResultFun<>());
    }

    private interface SERVICES {
        @GET(SERVICE)
        Flowable<Response<ZYHttpListResult<ServiceBean>>> getServices(
                @Query("page") int page,
                @Query("q[area_id_eq]") int areaId);
    }

    /**
     * Filters by the default area, e.g. page 2 in area 5 requests services?page=2&q[area_id_eq]=5
     * under HTTPS_URL.
     */
    public Flowable<ZYHttpListResult<ServiceBean>> getServices(int page) {
        return initFlowable(retrofit.create(SERVICES.class)
                .getServices(page, MyApplication.getDefaultAreaId()))
                .map(new HttpResultFun<>());
    }

    private interface UNITS {
        @GET(UNITS)
        Flowable<Response<ZYHttpListResult<UnitBean>>> getUnits(@Query("page") int page);
    }

    public Flowable<ZYHttpListResult<UnitBean>> getUnits(int page) {
        return initFlowable(retrofit.create(UNITS.class)
                .getUnits(page))
                .map(new HttpResultFun<>());
    }

    private interface REGISTER {
        @FormUrlEncoded
        @POST(REGISTER)
        Flowable<Response<UserRequest>> register(@Field("mobile_text") String mobile_text,
                                                 @Field("password") String password,
                                                 @Field("code") String code,
                                                 @Field("user_type_id") int user_type_id,
                                                 @Field("username_text") String username_text,
                                                 @Field("unit_id") int unit_id,
                                                 @Field("house_text") String house_text,
                                                 @Field("sex_select") int sex_select,
                                                 @Field("age_number") int age);
    }

    /**
     * The order of the two maps matters. HttpResultHeader checks the status and stores the
     * returned auth headers before HttpResultFun unwraps the UserRequest body. An error thrown in
     * the first map means the second never runs and no tokens are saved.
     */
    public Flowable<UserRequest> register(String mobile_text,
                                          String password,
                                          String code,
                                          int user_type_id,
                                          String username_text,
                                          int unit_id,
                                          String house_text,
                                          int sex_select,
                                          int age) {
        return initFlowable(retrofit.create(REGISTER.class)
                .register(mobile_text, password, code, user_type_id, username_text, unit_id, house_text, sex_select, age))
                .map(new HttpResultHeader<>())
                .map(new HttpResultFun<>());
    }

    private interface CHECKCODE {
        @FormUrlEncoded
        @POST(CHECK_CODE)
        Flowable<Response<ZYResponse>> checkCode(@Field("mobile_text") String mobile_text,
                                                 @Field("code") String code);
    }

    /**
     * Passes the server's ZYResponse straight through on success; a non-2xx status reaches onError
     * as ZYResponseError instead.
     */
    public Flowable<ZYResponse> checkCode(String mobile_text,
                                          String code) {
        return initFlowable(retrofit.create(CHECKCODE.class)
                .checkCode(mobile_text, code))
                .map(new HttpResultFun<>());
    }

    private interface LOGIN {
        @FormUrlEncoded
        @POST(LOGIN)
        Flowable<Response<UserRequest>> login(@Field("mobile_text") String mobile_text,
                                              @Field("password") String password);
    }

    /**
     * Same header-saving chain as register, so a successful sign-in replaces the TokenUtil values
     * that the interceptor sends on the next request.
     */
    public Flowable<UserRequest> login(String mobile_text, String password) {
        return initFlowable(retrofit.create(LOGIN.class)
                .login(mobile_text, password))
                .map(new HttpResultHeader<>())
                .map(new HttpResultFun<>());
    }

    private interface PICTURE {
        @Multipart
        @POST(PICTURE)
        Flowable<Response<ImageRequest>> postPicture(@PartMap Map<String, RequestBody> picture);
    }

    /**
     * Uploads one image file as a multipart request and returns the server's ImageRequest reply.
     */
    public Flowable<ImageRequest> postImage(File file) {
        PICTURE pictureBody = retrofit.create(PICTURE.class);
        // Retrofit writes each key into a part header of the form form-data; name="key". The quote
        // embedded in the key ends the name and appends a filename, so for a.jpg the header reads
        // form-data; name="picture[file_manage]";filename="a.jpg".
        Map<String, RequestBody> params = new HashMap<>();
        // 定义partMap键值对
        String params_key = "picture[file_manage]\";filename=\"" + file.getName();
        // 判断是否选择图片
        if (!TextUtils.isEmpty(file.getPath())) {
            RequestBody pathKey = RequestBody.create(MediaType.parse("image/*"), file);
            params.put(params_key, pathKey);
        }
        return initFlowable(pictureBody.postPicture(params))
                .map(new HttpResultFun<>());
    }

    private interface FIX {
        @FormUrlEncoded
        @POST(FIX)
        Flowable<Response<Object>> postFix(@Field("repair[house_id]") int house_id,
                                           @Field("repair[title_text]") String title_text,
                                           @Field("repair[repair_type_select]") int repair_type_select,
                                           @Field("repair[description_textarea]") String description_textarea,
                                           @Field("repair[picture_imgarr]") String picture_imgarr);
    }

    /**
     * Fields are nested under repair[...] in a url-encoded form; picture_imgarr travels as one
     * string field, so several images must already be combined into that string by the caller.
     */
    public Flowable<Object> postFix(int house_id,
                                    String title_text,
                                    int repair_type_select,
                                    String description_textarea,
                                    String picture_imgarr) {
        return initFlowable(retrofit.create(FIX.class).postFix(house_id,
                title_text, repair_type_select, description_textarea, picture_imgarr))
                .map(new HttpResultFun<>());
    }

    private interface REPORT {
        @FormUrlEncoded
        @POST(REPORT)
        Flowable<Response<Object>> postReport(@Field("report[house_id]") int house_id,
                                              @Field("report[title_text]") String title_text,
                                              @Field("report[description_textarea]") String description_textarea,
                                              @Field("report[picture_imgarr]") String picture_imgarr);
    }

    /**
     * Same form layout as postFix under report[...], without a repair type.
     */
    public Flowable<Object> postReport(int house_id,
                                       String title_text,
                                       String description_textarea,
                                       String picture_imgarr) {
        return initFlowable(retrofit.create(REPORT.class).postReport(house_id,
                title_text, description_textarea, picture_imgarr))
                .map(new HttpResultFun<>());
    }

    private interface USER {
        @GET(USER)
        Flowable<Response<UserRequest>> getUser();
    }

    /**
     * Sends no parameters; only the auth headers added by the interceptor go with this GET.
     */
    public Flowable<UserRequest> getUser() {
        return initFlowable(retrofit.create(USER.class)
                .getUser())
                .map(new HttpResultFun<>());
    }

    private interface FIXLIST {
        @GET(FIX)
        Flowable<Response<ZYHttpListResult<FixBean>>> getFixs(@Query("q[area_id_eq]") int area_id,
                                                              @Query("page") int page,
                                                              @Query("q[repair_workflow_state_eq]") String type);
    }

    /**
     * isLook picks the workflow filter: true sends q[repair_workflow_state_eq]=replied and false
     * sends new, alongside the default area id and the page.
     */
    public Flowable<ZYHttpListResult<FixBean>> getFixs(int page, boolean isLook) {
        return initFlowable(retrofit.create(FIXLIST.class)
                .getFixs(MyApplication.getDefaultAreaId(), page, isLook ? "replied" : "new"))
                .map(new HttpResultFun<>());
    }

    private interface REPORTS {
        @GET(REPORT)
        Flowable<Response<ZYHttpListResult<ReportBean>>> getReports(@Query("q[area_id_eq]") int area_id,
                                                                    @Query("page") int page,
                                                                    @Query("q[report_workflow_state_eq]") String type);
    }

    /**
     * Same filter scheme as getFixs, applied to q[report_workflow_state_eq].
     */
    public Flowable<ZYHttpListResult<ReportBean>> getReports(int page, boolean isLook) {
        return initFlowable(retrofit.create(REPORTS.class)
                .getReports(MyApplication.getDefaultAreaId(), page, isLook ? "replied" : "new"))
                .map(new HttpResultFun<>());
    }

    private interface ORDERS {
        @GET(ORDER)
        Flowable<Response<ZYHttpListResult<OrderBean>>> getOrders(@Query("q[area_id_eq]") int area_id,
                                                                  @Query("page") int page,
                                                                  @Query("q[order_workflow_state_eq]") String type);
    }

    /**
     * isPay true asks for orders in state paid, false for those in state new.
     */
    public Flowable<ZYHttpListResult<OrderBean>> getOrders(int page, boolean isPay) {
        return initFlowable(retrofit.create(ORDERS.class)
                .getOrders(MyApplication.getDefaultAreaId(), page, isPay ? "paid" : "new"))
                .map(new HttpResultFun<>());
    }

    private interface NEWS {
        @GET(NEWS)
        Flowable<Response<ZYHttpListResult<NewsBean>>> getNews(@Query("q[area_id_eq]") int area_id,
                                                               @Query("page") int page);
    }

    public Flowable<ZYHttpListResult<NewsBean>> getNews(int page) {
        return initFlowable(retrofit.create(NEWS.class)
                .getNews(MyApplication.getDefaultAreaId(), page))
                .map(new HttpResultFun<>());
    }

    private interface PAY {
        @FormUrlEncoded
        @PUT(PAY)
        Flowable<Response<Map<String, String>>> pay(@Path("id") int id,
                                                    @Field("order_channel_select") int order_channel_select);
    }

    /**
     * For id 42 this PUTs to orders/42/new_pay with order_channel_select in the form body; Gson
     * reads the reply as a map of strings.
     */
    public Flowable<Map<String, String>> pay(int id,
                                             int order_channel_select) {
        return initFlowable(retrofit.create(PAY.class)
                .pay(id, order_channel_select))
                .map(new HttpResultFun<>());
    }
    private interface MESSAGE {
        @GET(MESSAGE)
        Flowable<Response<ZYHttpListResult<MessageBean>>> getMessage(@Query("q[area_id_eq]") int area_id,
                                                                     @Query("page") int page);
    }

    /**
     * Messages for the default area, one page at a time.
     */
    public Flowable<ZYHttpListResult<MessageBean>> getMessage(int page) {
        return initFlowable(retrofit.create(MESSAGE.class)
                .getMessage(MyApplication.getDefaultAreaId(), page))
                .map(new HttpResultFun<>());
    }
    private interface HOUSES {
        @GET(HOUSES)
        Flowable<Response<ZYHttpListResult<HouseBean>>> getHouses();
    }

    /**
     * Unlike the other list calls, this one sends no page and no area filter, so it is a single
     * request.
     */
    public Flowable<ZYHttpListResult<HouseBean>> getHouses() {
        return initFlowable(retrofit.create(HOUSES.class)
                .getHouses())
                .map(new HttpResultFun<>());
    }

    private interface ADDHOUSE {
        @FormUrlEncoded
        @POST(HOUSES)
        Flowable<Response<Object>> addHouse(@Field("house[unit_id]") int unit_id,
                                            @Field("house[house_text]") String house_text);
    }

    public Flowable<Object> addHouse(int unit_id,
                                     String house_text) {
        return initFlowable(retrofit.create(ADDHOUSE.class)
                .addHouse(unit_id, house_text))
                .map(new HttpResultFun<>());
    }

    private interface LINKS {
        @GET(LINKS)
        Flowable<Response<ZYHttpListResult<LinkBean>>> getLinks(@Query("page") int page,
                                                                @Query("q[relation_workflow_state_eq]") String type);
    }

    /**
     * accepted true lists relations in state accepted, false lists those in state new.
     */
    public Flowable<ZYHttpListResult<LinkBean>> getLinks(int page, boolean accepted) {
        return initFlowable(retrofit.create(LINKS.class)
                .getLinks(page, accepted ? "accepted" : "new"))
                .map(new HttpResultFun<>());
    }

    private interface ADDLINK {
        @FormUrlEncoded
        @POST(LINKS)
        Flowable<Response<Object>> addLink(@Field("relation[mobile_text]") String mobile_text,
                                           @Field("relation[relation_type_text]") String relation_type_text,
                                           @Field("relation[relation_text]") String relation_text);
    }

    public Flowable<Object> addLink(String mobile_text,
                                    String relation_type_text,
                                    String relation_text) {
        return initFlowable(retrofit.create(ADDLINK.class)
                .addLink(mobile_text, relation_type_text, relation_text))
                .map(new HttpResultFun<>());
    }

    private interface REFUSE_LINK {
        @POST(REFUSE_LINK)
        Flowable<Response<Object>> refuseLink(@Path("id") int id);
    }

    /**
     * POSTs to relations/{id}/reject with no fields; Retrofit sends an empty request body.
     */
    public Flowable<Object> refuseLink(int id) {
        return initFlowable(retrofit.create(REFUSE_LINK.class)
                .refuseLink(id))
                .map(new HttpResultFun<>());
    }

    private interface ACCEPTLINK {
        @POST(ACCEPT_LINK)
        Flowable<Response<Object>> accept(@Path("id") int id);
    }

    /**
     * Same shape as refuseLink, posting to relations/{id}/accept.
     */
    public Flowable<Object> acceptLink(int id) {
        return initFlowable(retrofit.create(ACCEPTLINK.class)
                .accept(id))
                .map(new HttpResultFun<>());
    }
    private interface  EDITBEIZHU{
        @FormUrlEncoded
        @PUT(BEIZHU_LINK)
        Flowable<Response<Object>> editBeizhu(@Path("id") int id,@Field("relation[relation_text]") String relation_text);
    }

    /**
     * PUTs relations/{id} and changes only relation[relation_text].
     */
    public Flowable<Object> editBeiZhu(int id,String relation_text){
        return initFlowable(retrofit.create(EDITBEIZHU.class)
                .editBeizhu(id,relation_text)).map(new HttpResultFun<>());
    }
    private interface SETPASSWORD{
        @FormUrlEncoded
        @PUT(SETPASSWORD)
        Flowable<Response<Object>> resetPassword(@Field("mobile_text") String mobile_text, @Field("code") String code, @Field("password") String password);
    }
    /**
     * The mobile number comes from MyApplication.getCurrentUser, so a current user must be set
     * before this is called.
     */
    public Flowable<Object> resetPassword(String code, String password){
        return initFlowable(retrofit.create(SETPASSWORD.class)
                .resetPassword(MyApplication.getCurrentUser().getMobile_text(),code,password)).map(new HttpResultFun<>());
    }
    private interface SETUSERIMG{
        @FormUrlEncoded
        @PUT(SETUSERIMG)
        Flowable<Response<UserBean>> setUserImg(@Path("id") int id,@Field("user[avatar_img]") String imgurl);

    }
    /**
     * PUTs users/{id} using the current user's id and changes only user[avatar_img]; the updated
     * UserBean comes back.
     */
    public Flowable<UserBean> setUserImg(String imgurl){
        return  initFlowable(retrofit.create(SETUSERIMG.class)
                    .setUserImg(MyApplication.getCurrentUser().getId(),imgurl)).map(new HttpResultFun<>());
    }
    private interface SETUSERNAME{
        @FormUrlEncoded
        @PUT(SETUSERIMG)
        Flowable<Response<UserBean>> setUsername(@Path("id") int id,@Field("user[username_text]") String username);

    }
    /**
     * Uses the same users/{id} path as setUserImg but sends user[username_text] instead.
     */
    public Flowable<UserBean> setUsername(String username){
        return  initFlowable(retrofit.create(SETUSERNAME.class)
                .setUsername(MyApplication.getCurrentUser().getId(),username)).map(new HttpResultFun<>());
    }

    private interface DELETEHOUSE{
        @DELETE(DELETEHOUSE)
        Flowable<Response<Object>> deleteHouse(@Path("id") int id);
    }
    /**
     * Sends DELETE houses/{id}; the reply goes through HttpResultFun like the others.
     */
    public Flowable<Object> deleteHouse(int id){
        return initFlowable(retrofit.create(DELETEHOUSE.class)
                .deleteHouse(id)).map(new HttpResultFun<>());
    }

    private interface LOGINBG{
        @GET(LOGIN_BG)
        Flowable<Response<ZYHttpListResult<LoginBgBean>>> getLoginBg();
    }
    /**
     * Sends no area or page; the list comes back whole.
     */
    public Flowable<ZYHttpListResult<LoginBgBean>> getLoginBg(){
        return initFlowable(retrofit.create(LOGINBG.class)
                .getLoginBg()).map(new HttpResultFun<>());
    }

    private interface COSTS {
        @GET(COST)
        Flowable<Response<ZYHttpListResult<CostBean>>> getCosts(
                @Query("q[area_id_eq]") int area_id);
    }

    public Flowable<ZYHttpListResult<CostBean>> getCosts() {
        return initFlowable(retrofit.create(COSTS.class)
                .getCosts(MyApplication.getDefaultAreaId()))
                .map(new HttpResultFun<>());
    }
    private interface EMPLOYEE {
        @GET(EMPLOYEE)
        Flowable<Response<ZYHttpListResult<GuyBean>>> getGuys(
                @Query("q[area_id_eq]") int area_id);
    }

    public Flowable<ZYHttpListResult<GuyBean>> getGuys() {
        return initFlowable(retrofit.create(EMPLOYEE.class)
                .getGuys(MyApplication.getDefaultAreaId()))
                .map(new HttpResultFun<>());
    }
    private interface FIXPHONE {
        @GET(FIX_PHONE)
        Flowable<Response<ZYHttpListResult<FixPhoneBean>>> getFixPhone(
                @Query("q[area_id_eq]") int area_id);
    }

    /**
     * Like getCosts and getGuys, filters by the default area only and sends no page.
     */
    public Flowable<ZYHttpListResult<FixPhoneBean>> getFixPhone() {
        return initFlowable(retrofit.create(FIXPHONE.class)
                .getFixPhone(MyApplication.getDefaultAreaId()))
                .map(new HttpResultFun<>());
    }


    /**
     * Turns a raw Response into its body. On a non-2xx status it throws ZYResponseError carrying
     * the HTTP status code, the server's rs_msn and the HTTP status text, and that error reaches
     * the subscriber's onError.
     */
    private class HttpResultFun<T> implements Function<Response<T>, T> {
        @Override
        public T apply(Response<T> tResponse) throws Exception {
            if (!tResponse.isSuccessful()) {
                ZYResponse zyResponse = errorBody(tResponse);
                throw new ZYResponseError()
                        .setHttpError(true)
                        .setErrorCode(tResponse.code())
                        .setErrorResponse(zyResponse.getRs_msn())
                        .setMessage(tResponse.message());
            }
            // RxJava 2 forbids null from map, so a successful reply with no body reaches onError
            // as a NullPointerException rather than arriving as a value.
            return tResponse.body();
        }
    }

    /**
     * The error body as a ZYResponse. An empty or non-JSON body gives one whose message is the HTTP
     * status text.
     */
    private static ZYResponse errorBody(Response<?> tResponse) throws IOException {
        ZYResponse zyResponse = null;
        try {
            // string() consumes the error body, so it can be read only once per response.
            zyResponse = new Gson().fromJson(tResponse.errorBody().string(), ZYResponse.class);
        } catch (JsonSyntaxException e) {
            // not JSON: replaced below
        }
        if (zyResponse == null) {
            zyResponse = new ZYResponse();
            zyResponse.setRs_msn(tResponse.message());
        }
        return zyResponse;
    }

    /**
     * Used only by login and register, ahead of HttpResultFun. Unlike HttpResultFun, its error
     * code is the rs_code taken from the error body, not the HTTP status.
     */
    private class HttpResultHeader<T> implements Function<Response<T>, Response<T>> {
        @Override
        public Response<T> apply(Response<T> tResponse) throws Exception {
            if (!tResponse.isSuccessful()) {
                ZYResponse zyResponse = errorBody(tResponse);
                throw new ZYResponseError()
                        .setHttpError(true)
                        .setErrorCode(zyResponse.getRs_code())
                        .setErrorResponse(zyResponse.getRs_msn())
                        .setMessage(tResponse.message());
            }
            // A header absent from the reply comes back as null and is stored unchanged.
            Headers headers = tResponse.headers();
            String access_token = headers.get("access-token");
            String client = headers.get("client");
            String expiry = headers.get("expiry");
            String uid = headers.get("uid");
            String token_type = headers.get("token-type");
            //保存
            TokenUtil.getInstance().setAccess_token(access_token);
            TokenUtil.getInstance().setClient(client);
            TokenUtil.getInstance().setExpiry(expiry);
            TokenUtil.getInstance().setUid(uid);
            TokenUtil.getInstance().setToken_type(token_type);
            //设置更新
            TokenUtil.getInstance().refreshToken(access_token, client, expiry, uid, token_type);
            // The Response is passed on unchanged so that HttpResultFun can unwrap its body next.
            return tResponse;
        }
    }

    /**
     * Raw types let each caller's following map infer its own T. The request runs on the io
     * scheduler and results arrive on the Android main thread. Every map is chained after this, so
     * HttpResultFun and HttpResultHeader, including the TokenUtil writes, run on the main thread.
     */
    private Flowable initFlowable(Flowable flowable) {
        return flowable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
