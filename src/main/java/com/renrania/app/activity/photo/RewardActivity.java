/*
 * A tipping screen for one photo with six fixed amounts, where tapping an amount both highlights
 * it and starts payment for it at once. toPay asks the server, through PayService, to create an
 * order and then for WeChat payment parameters. wetchatPay hands those parameters to the WeChat
 * SDK on a background thread. The outcome arrives later as a WXPayEvent on the EventBus, which the
 * activity joins in onCreate and leaves in onDestroy, and onWXPayResult turns it into a toast. A
 * seventh button swaps to RewardOtherAmountActivity for a typed amount.
 */
package com.renrania.app.activity.photo;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;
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
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardActivity extends BaseActivity {

    private final static String TAG = RewardActivity.class.getName();

    private IWXAPI iwxapi;

    @BindView(R.id.reward_amount_1)
    TextView amount_1;
    @BindView(R.id.reward_amount_5)
    TextView amount_5;
    @BindView(R.id.reward_amount_10)
    TextView amount_10;
    @BindView(R.id.reward_amount_20)
    TextView amount_20;
    @BindView(R.id.reward_amount_50)
    TextView amount_50;
    @BindView(R.id.reward_amount_100)
    TextView amount_100;

    /**
     * Read from the "photoId" extra. A missing extra gives 0, which is still sent to createOrder
     * as "0".
     */
    Integer photoId;

    /**
     * Holds the six amount views in the same order as the index values the click handlers assign:
     * 0 for the 1 button up to 5 for the 100 button.
     */
    List<TextView> textViews = new ArrayList<>();
    /**
     * Position in textViews of the highlighted button. It starts at 0, so the first tap resets the
     * 1 button even if nothing was highlighted yet.
     */
    Integer index = 0;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_reward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoId = getIntent().getIntExtra("photoId",0);

        //订阅消息总线
        EventBus.getDefault().register(this);

        // Filled after super.onCreate, so the view fields are read after binding has set them.
        // Reordering these adds would make the handlers reset the wrong button.
        textViews.add(amount_1);
        textViews.add(amount_5);
        textViews.add(amount_10);
        textViews.add(amount_20);
        textViews.add(amount_50);
        textViews.add(amount_100);
    }

    @OnClick(R.id.reward_amount_1)
    public void amount_1Event(){
        // Un-highlights the previous choice through index before highlighting this one, so at most
        // one button shows the selected style; the five handlers below repeat this with their own
        // view, index and amount. For example, after tapping 20 (index 3), tapping 5 resets
        // textViews.get(3), highlights amount_5 and sets index to 1.
        TextView textView = textViews.get(index);
        textView.setBackgroundResource(R.drawable.shape_reward_button);
        textView.setTextColor(ContextCompat.getColor(this, R.color.red));

        amount_1.setBackgroundResource(R.drawable.shape_reward_select_button);
        amount_1.setTextColor(ContextCompat.getColor(this, R.color.white));
        index = 0;

        toPay("1");
    }

    @OnClick(R.id.reward_amount_5)
    public void amount_5Event(){
        TextView textView = textViews.get(index);
        textView.setBackgroundResource(R.drawable.shape_reward_button);
        textView.setTextColor(ContextCompat.getColor(this, R.color.red));

        amount_5.setBackgroundResource(R.drawable.shape_reward_select_button);
        amount_5.setTextColor(ContextCompat.getColor(this, R.color.white));
        index = 1;

        toPay("5");
    }

    @OnClick(R.id.reward_amount_10)
    public void amount_10Event(){
        TextView textView = textViews.get(index);
        textView.setBackgroundResource(R.drawable.shape_reward_button);
        textView.setTextColor(ContextCompat.getColor(this, R.color.red));

        amount_10.setBackgroundResource(R.drawable.shape_reward_select_button);
        amount_10.setTextColor(ContextCompat.getColor(this, R.color.white));
        index = 2;

        toPay("10");
    }

    @OnClick(R.id.reward_amount_20)
    public void amount_20Event(){
        TextView textView = textViews.get(index);
        textView.setBackgroundResource(R.drawable.shape_reward_button);
        textView.setTextColor(ContextCompat.getColor(this, R.color.red));

        amount_20.setBackgroundResource(R.drawable.shape_reward_select_button);
        amount_20.setTextColor(ContextCompat.getColor(this, R.color.white));
        index = 3;

        toPay("20");
    }

    @OnClick(R.id.reward_amount_50)
    public void amount_50Event(){
        TextView textView = textViews.get(index);
        textView.setBackgroundResource(R.drawable.shape_reward_button);
        textView.setTextColor(ContextCompat.getColor(this, R.color.red));

        amount_50.setBackgroundResource(R.drawable.shape_reward_select_button);
        amount_50.setTextColor(ContextCompat.getColor(this, R.color.white));
        index = 4;

        toPay("50");
    }

    @OnClick(R.id.reward_amount_100)
    public void amount_100Event(){
        TextView textView = textViews.get(index);
        textView.setBackgroundResource(R.drawable.shape_reward_button);
        textView.setTextColor(ContextCompat.getColor(this, R.color.red));

        amount_100.setBackgroundResource(R.drawable.shape_reward_select_button);
        amount_100.setTextColor(ContextCompat.getColor(this, R.color.white));
        index = 5;

        toPay("100");
    }

    @OnClick(R.id.reward_amount_other)
    public void otherAmount(){
        // Finishes before opening the other screen, and the photoId extra carries the photo across
        // so the new screen pays for the same one.
        finish();
        openActivity(RewardOtherAmountActivity.class,"photoId",photoId);
    }

    /**
     * Makes two chained requests: createOrder with the user id from preferences, the photo id and
     * the amount, all as strings, then toWechatPay with the recordNo from its JSON reply. The
     * progress dialog is stopped in each of the three outcomes handled below, before either a
     * toast or the hand-off to wetchatPay.
     */
    public void toPay(String amount){

        startProgressDialog("支付中...");

        PayService.createOrder(this, getSp("userId", "") + "", photoId + "", amount, new ServiceCallBack<String>() {
            @Override
            public void onSuccess(String code, String msg) {
                super.onSuccess(code, msg);
                if(code.equals(AppConstant.SUCCESS_STATUS_CODE)){
                    // The "" + prefix turns the map value into a string, so a missing key becomes
                    // the text "null" and is passed on as the record number.
                    String recordNo = ""+JsonUtils.toMap(msg).get("recordNo");

                    PayService.toWechatPay(RewardActivity.this, recordNo, new ServiceCallBack<Map<String, String>>(){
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

        // A new IWXAPI is created and registered for each payment and stored in iwxapi so that the
        // background thread below can use it.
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
        // sendReq runs off the main thread, so this method returns at once and the payment outcome
        // comes back only through onWXPayResult.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs on the main thread so it can show toasts, and ignores responses other than WeChat
     * payment. errCode 0 is success, -1 a general failure and -2 user cancellation; other codes
     * show nothing.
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

    @OnClick(R.id.ly_base_close)
    public void close(){
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate. Without it, the bus would keep a reference to
        // the destroyed activity and keep delivering payment results to it.
        EventBus.getDefault().unregister(this);
    }
}
