/*
 * Declares the Retrofit endpoints of the backend, resolved against ApiClient's base URL: login and
 * registration, SMS codes, service and parts orders, cart, account and fund details, withdrawals,
 * Alipay accounts, deposit, upload tokens and version checks. Each method returns an unexecuted
 * Call that the caller must enqueue or execute. @FormUrlEncoded posts send their @Field values as
 * a form body, and GETs send @Query values in the URL. Most calls return a raw ResultDto whose
 * code the callbacks inspect; addFeedBack, getOpinionUpToken and checkNewVersion declare other
 * body types.
 */
package com.talvotia.repairer.network;

import com.talvotia.repairer.entity.OpinionEntity;
import com.talvotia.repairer.entity.QnUpToken;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.response.CheckNewVersionResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The two register overloads post to the same path: the three-argument form sends only account,
 * password and code, and the eight-argument form adds an ID number, a name and three ID photo
 * URLs. List<Long> fields are sent as one repeated form field per element, so cartIds=[3,7]
 * becomes cartIds=3&cartIds=7. Nullable Integer parameters are dropped from the request when null,
 * while int and long ones always send a value. addFeedBack's path starts with a slash, so it
 * resolves against the host root and ignores any path segment in the base URL.
 */
public interface ApiService {
    /**
     * 获取个人信息
     */
    @POST("repairman/getInfo")
    Call<ResultDto> getInfo();

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("repairman/login")
    Call<ResultDto> login(@Field("mobile") String mobile,
                          @Field("pwd") String pwd);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("repairman/register")
    Call<ResultDto> register(@Field("userAccount") String userAccount,
                             @Field("userPassword") String userPassword,
                             @Field("code") String code);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("repairman/register")
    Call<ResultDto> register(@Field("userAccount") String userAccount,
                             @Field("userPassword") String userPassword,
                             @Field("code") String code,
                             @Field("idNumber") String idNumber,
                             @Field("name") String name,
                             @Field("idFrontUrl") String idFrontUrl,
                             @Field("idBackUrl") String idBackUrl,
                             @Field("idHandUrl") String idHandUrl);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("repairman/sendMessageCode")
    Call<ResultDto> sendCode(@Field("mobile") String mobile, @Field("type") int type);

    /**
     * 忘记密码
     *
     * @param account     手机号
     * @param newPassword 新密码
     * @param code        验证码
     */
    @FormUrlEncoded
    @POST("repairman/forgetPassword")
    Call<ResultDto> forgetPassword(@Field("account") String account,
                                   @Field("newPassword") String newPassword,
                                   @Field("code") String code);


    /**
     * 提交坐标
     */
    @FormUrlEncoded
    @POST("repairman/submitLocation")
    Call<ResultDto> submitLocation(@Field("longitude") double longitude, @Field("latitude") double latitude, @Field("cityName") String cityName);

    /**
     * 获取零件类型和零件商品
     */
    @GET("repairman/product/getCategoriesAndProducts")
    Call<ResultDto> getCategoriesAndProducts();

    /**
     * 获取维修单列表
     */
    @GET("repairman/serviceOrder/listServiceOrder")
    Call<ResultDto> listServiceOrder(@Query("status") int status, @Query("pageNum") int pageNum,
                                     @Query("pageSize") int pageSize);

    /**
     * 获取订单列表
     *
     * @param status 订单状态
     */
    @FormUrlEncoded
    @POST("repairman/order/getOrders")
    Call<ResultDto> getOrders(@Field("status") int status, @Field("pageNum") int pageNum,
                              @Field("pageSize") int pageSize);

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("repairman/order/getOrderDetail")
    Call<ResultDto> getOrderDetail(@Field("orderId") long orderId);

    /**
     * 支付订单
     *
     * @param payType 支付方式
     */
    @FormUrlEncoded
    @POST("repairman/order/payOrder")
    Call<ResultDto> payOrder(@Field("payType") int payType, @Field("orderId") long orderId);

    /**
     * 购物车商品展示
     */
    @FormUrlEncoded
    @POST("repairman/cart/getCarts")
    Call<ResultDto> getCarts(@Field("storeId") long storeId, @Field("userId") long userId);

    /**
     * 添加购物车
     *
     * @param num       商品数量
     */
    @FormUrlEncoded
    @POST("repairman/cart/addCart")
    Call<ResultDto> addCart(@Field("userId") long userId, @Field("storeId") long storeId, @Field("productId") long productId, @Field("num") int num);

    /**
     * 删除购物车
     */
    @FormUrlEncoded
    @POST("repairman/cart/deleteCart")
    Call<ResultDto> deleteCart(@Field("productId") long productId, @Field("userId") long userId);

    /**
     * 修改购物车
     *
     * @param num       商品数量
     */
    @FormUrlEncoded
    @POST("repairman/cart/updateCart")
    Call<ResultDto> updateCart(@Field("userId") long userId, @Field("storeId") long storeId,
                               @Field("productId") long productId, @Field("num") int num);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("repairman/order/createOrder")
    Call<ResultDto> createOrder(@Field("cartIds") List<Long> cartIds, @Field("userId") long userId);

    /**
     * 修改订单信息
     *
     * @param num         商品数量
     */
    @FormUrlEncoded
    @POST("repairman/order/updateOrderInfo")
    Call<ResultDto> updateOrderInfo(@Field("orderId") long orderId,
                                    @Field("orderItemId") long orderItemId, @Field("num") int num);

    /**
     * 添加商品
     */
    @FormUrlEncoded
    @POST("repairman/order/addProduct")
    Call<ResultDto> addProduct(@Field("productId") List<Long> productId, @Field("orderId") long orderId);

    /**
     * 扫码确认到店
     *
     * @param mallOrderNo 订单号
     */
    @FormUrlEncoded
    @POST("repairman/serviceOrder/scanCodeConfirmArrive")
    Call<ResultDto> scanCodeConfirmArrive(@Field("mallOrderNo") String mallOrderNo);

    /**
     * 获取当前维修单
     *
     * @param status        工单状态
     * @param ifReservation 是否条件查询
     */
    @GET("repairman/serviceOrder/getCurrentServiceOrderByStatus")
    Call<ResultDto> getCurrentServiceOrderByStatus(@Query("status") Integer status, @Query("ifReservation") Integer ifReservation);

    /**
     * 接维修单
     */
    @FormUrlEncoded
    @POST("repairman/serviceOrder/acceptServiceOrder")
    Call<ResultDto> acceptServiceOrder(@Field("serviceOrderId") long serviceOrderId);

    /**
     * 拒绝维修单
     */
    @FormUrlEncoded
    @POST("repairman/serviceOrder/refuseServiceOrder")
    Call<ResultDto> refuseServiceOrder(@Field("serviceOrderId") long serviceOrderId);

    /**
     * 工单详情
     */
    @GET("repairman/serviceOrder/serviceOrderDetail")
    Call<ResultDto> serviceOrderDetail(@Query("serviceOrderId") long serviceOrderId);

    /**
     * 维修完成
     */
    @FormUrlEncoded
    @POST("repairman/serviceOrder/finishOrder")
    Call<ResultDto> finishOrder(@Field("serviceOrderId") long serviceOrderId);

    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @POST("repairman/updateRepairmanInfo")
    Call<ResultDto> updateRepairmanInfo(@Field("avatar") String avatar);

    /**
     * 绑定银行卡
     *
     * @param bankName        开户行名称
     * @param bankNo          银行卡号
     * @param bankAccountName 银行户名
     */
    @FormUrlEncoded
    @POST("repairman/editBankInfo")
    Call<ResultDto> editBankInfo(@Field("bankName") String bankName,
                                 @Field("bankNo") String bankNo,
                                 @Field("bankAccountName") String bankAccountName);

    /**
     * 支付宝提现
     *
     * @param amount        提现金额
     * @param payPassword   支付密码
     * @param aliPayAccountId 支付宝账号id
     */
    @FormUrlEncoded
    @POST("repairman/repairmanWithdrawToAliPay")
    Call<ResultDto> repairmanWithdrawToAliPay(@Field("amount") double amount,
                                 @Field("payPassword") String payPassword,
                                 @Field("aliPayAccountId") long aliPayAccountId);

    /**
     * 工作平台数据看板
     */
    @GET("repairman/getTodayInfo")
    Call<ResultDto> getTodayInfo();

    /**
     * 账户信息
     */
    @GET("repairman/getAccountInfo")
    Call<ResultDto> getAccountInfo();

    /**
     * 上传图片
     */
    @Multipart
    @POST("uploadFile/uploadFileForImage")
    Call<ResultDto> uploadImg(@Part("fileName") RequestBody file);

    /**
     * 获取七牛云上传图片token
     *
     * @param type 上传类型
     */
    @FormUrlEncoded
    @POST("uploadFile/getUpToken")
    Call<QnUpToken> getOpinionUpToken(@Field("type") Integer type);

    /**
     * 银行账户信息
     */
    @GET("repairman/getBankAccountInfo")
    Call<ResultDto> getBankAccountInfo();

    /**
     * 资金明细
     */
    @GET("repairman/getAccountDetail")
    Call<ResultDto> getAccountDetail(@Query("pageNum") int pageNum,
                             @Query("pageSize") int pageSize);

    /**
     * 网点提现
     *
     * @param amount      提现金额
     * @param payPassword 支付密码
     */
    @FormUrlEncoded
    @POST("repairman/storeWithdrawByBank")
    Call<ResultDto> storeWithdrawByBank(@Field("amount") double amount, @Field("payPassword") String payPassword);

    /**
     * 提现记录
     */
    @GET("repairman/getWithdrawRecord")
    Call<ResultDto> getWithdrawRecord(@Query("pageNum") int pageNum,
                                     @Query("pageSize") int pageSize);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST(value = "/repairman/feedback/add-feeback")
    Call<OpinionEntity> addFeedBack(@FieldMap HashMap<String, String> params);

    /**
     * 修改/设置支付密码
     */
    @FormUrlEncoded
    @POST("repairman/setPayPassword")
    Call<ResultDto> setPayPassword(@Field("payPassword") String payPassword,
                                   @Field("code") String code);

    /**
     * 获取支付宝账号信息
     */
    @GET("repairman/getDefaultAliPayAccount")
    Call<ResultDto> getDefaultAliPayAccount();
    /**
     * 获取支付宝账号list
     */
    @GET("repairman/listAliPayAccount")
    Call<ResultDto> listAliPayAccount();

    /**
     * 删除支付宝账号
     */
    @FormUrlEncoded
    @POST("repairman/deleteAliPayAccount")
    Call<ResultDto> deleteAliPayAccount(@Field("aliPayAccountId") long aliPayAccountId);

    /**
     * 添加支付宝账号
     */
    @FormUrlEncoded
    @POST("repairman/addAliPayAccount")
    Call<ResultDto> addAliPayAccount(@Field("aliPayAccount") String aliPayAccount);

    /**
     * 退出登录
     */
    @POST("repairman/logout")
    Call<ResultDto> logout();

    /**
     * 上班
     */
    @POST("repairman/work")
    Call<ResultDto> work();

    /**
     * 下班
     */
    @POST("repairman/rest")
    Call<ResultDto> rest();

    /**
     * Posts with no parameters, so the request carries only the headers ApiClient adds, like
     * logout, work, rest, confirmBind and refuseBind. checkNewVersion below is the only
     * declaration with a typed ResultDto, which lets Gson bind its payload to
     * CheckNewVersionResponse.
     */
    @POST("repairman/sendMessageCodeWhenChangePayPassword")
    Call<ResultDto> sendMessageCodeWhenChangePayPassword();

    /**
     * 修改推送cid
     */
    @FormUrlEncoded
    @POST("repairman/updateCid")
    Call<ResultDto> updatePushClientId(@Field("cid") String cid);

    /**
     * 检测最新版本
     */
    @GET("appVersion/getLastVersion")
    Call<ResultDto<CheckNewVersionResponse>> checkNewVersion(@Query("type") int type);

    /**
     * 维修工，同意绑定网点
     */
    @POST("repairman/confirmBind")
    Call<ResultDto> confirmBind();

    /**
     * 维修工，拒绝绑定网点
     */
    @POST("repairman/refuseBind")
    Call<ResultDto> refuseBind();

    /**
     * 网点，获取保证金信息
     */
    @GET("repairman/deposit/depositInfo")
    Call<ResultDto> depositInfo();

    /**
     * 网点，支付保证金
     */
    @FormUrlEncoded
    @POST("repairman/deposit/payDeposit")
    Call<ResultDto> payDeposit(@Field("payType") int payType);

    /**
     * 网点信息
     */
    @GET("repairman/getStoreInfo")
    Call<ResultDto> getStoreInfo();

    /**
     * 提现信息
     */
    @GET("repairman/withdrawInfo")
    Call<ResultDto> withdrawInfo();

}
