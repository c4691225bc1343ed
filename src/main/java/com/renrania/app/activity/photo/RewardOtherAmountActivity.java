/*
 * A tipping screen where the user types the amount. wechatPay validates the text, then runs the
 * same two-step server request and WeChat SDK hand-off as the fixed-amount screen. The payment
 * outcome returns as a WXPayEvent on the EventBus, joined in onCreate and left in onDestroy, and
 * is shown as a toast. A link swaps back to RewardActivity for the same photo.
 */
package com.renrania.app.activity.photo;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.WXPayEvent;
import com.renrania.app.service.PayService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardOtherAmountActivity extends BaseActivity {

    private final static String TAG = RewardOtherAmountActivity.class.getName();

    private static final int SDK_PAY_FLAG = 1;

    private IWXAPI iwxapi;

    @BindView(R.id.cost_et)
    EditText cost;
    @BindView(R.id.pay_btn)
    Button payBtn;

    private String orderNo;

    Integer photoId;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_reward_other_amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //订阅消息总线
        EventBus.getDefault().register(this);

        // A missing "photoId" extra yields 0, which is then sent as the photo id.
        photoId = getIntent().getIntExtra("photoId",0);
    }

    @OnClick(R.id.pay_btn)
    public void wechatPay(){

        // The StringUtils.isBlank check runs before parsing, so such input gets its own prompt
        // rather than the invalid-amount one.
        if(StringUtils.isBlank(cost.getText().toString())){
            ToastUtils.showShort("请输入金额");
            return;
        }
        // The raw text, not the parsed value, is sent as the amount. Input such as "1.50" passes
        // these checks unchanged; zero, negative and not-a-number amounts stop here, and 10000
        // itself is allowed.
        String amount = cost.getText().toString();

        Double doubleAmount = null;
        // Any parse failure is swallowed and leaves doubleAmount null, which the next check
        // rejects. For example, "abc" ends at the invalid-amount prompt.
        try{
            doubleAmount = Double.parseDouble(amount);
        }catch(Exception e){

        }

        // Double.parseDouble also accepts text such as " 5 " with surrounding spaces or "1e3".
        // "1e3" reads as 1000 and passes, and the text "1e3" itself goes to createOrder.
        if(doubleAmount == null || doubleAmount.isNaN() || doubleAmount <= 0){
            ToastUtils.showShort("请输入正确金额");
            return;
        }

        // An input of "Infinity" parses successfully and is stopped here, as is 10000.01.
        if(doubleAmount > 10000){
            ToastUtils.showShort("入金额最大不能超过10000");
            return;
        }

        // From here the flow matches RewardActivity.toPay: the dialog is stopped in each outcome
        // handled below, before either a toast or the call to wetchatPay.
        startProgressDialog("支付中...");

        PayService.createOrder(this, getSp("userId", "") + "", photoId + "", amount, new ServiceCallBack<String>() {
            @Override
            public void onSuccess(String code, String msg) {
                super.onSuccess(code, msg);
                if(code.equals(AppConstant.SUCCESS_STATUS_CODE)){
                    // A missing recordNo becomes the text "null" through the "" + concatenation
                    // and is still sent to toWechatPay.
                    String recordNo = ""+JsonUtils.toMap(msg).get("recordNo");

                    PayService.toWechatPay(RewardOtherAmountActivity.this, recordNo, new ServiceCallBack<Map<String, String>>(){
                        @Override
                        public void onSuccess(String code, Map<String, String> resultMap) {
                            super.onSuccess(code, resultMap);
                            if (code.equals(AppConstant.SUCCESS_STATUS_CODE)) {

                                stopProgressDialog();

                                wetchatPay(resultMap);

                            } else {
                                stopProgressDialog();
                                ToastUtils.showShort("数据错误，请稍后重试");
                            }
                        }
                    });
                }else{
                    stopProgressDialog();
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private void wetchatPay(Map<String, String> resultMap) {

        // Creates and registers a fresh IWXAPI for each payment. The PayReq is then built and sent
        // on a new thread, so the result arrives only through onWXPayResult.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayReq payReq = new PayReq();
                payReq.appId = resultMap.get("appid");//微信开放平台审核通过的应用appid
                payReq.partnerId = resultMap.get("partnerid");//商户号
                payReq.prepayId = resultMap.get("prepayid");//预支付码prepayId
                payReq.packageValue = "Sign=WXPay";//固定值Sign=WXPay
                payReq.nonceStr = resultMap.get("noncestr");//随机字符串
                payReq.timeStamp = resultMap.get("timestamp");//时间戳
                payReq.sign = resultMap.get("sign");//签名

                iwxapi.sendReq(payReq);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handles only payment-type responses, on the main thread: 0 is success, -1 failure and -2
     * user cancellation, and other codes show nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayResult(WXPayEvent wxPayEvent) {
        BaseResp baseResp = wxPayEvent.getResp();
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case 0:
                    Toast.makeText(this, "作者已收到打赏,感谢您的支持!", Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    Toast.makeText(this, "支付失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(this, "您取消了支付", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.reward_amount_static)
    public void amountStatic(){
        // Opens the fixed-amount screen before finishing, the reverse of the order in
        // RewardActivity.otherAmount. Either way the current screen finishes and the photoId extra
        // is passed along.
        openActivity(RewardActivity.class,"photoId",photoId);
        finish();
    }

    @OnClick(R.id.ly_base_close)
    public void close(){
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Must pair with the register call in onCreate so the bus stops holding this activity and
        // delivering results to it once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
