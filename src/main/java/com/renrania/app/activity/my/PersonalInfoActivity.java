/*
 * Shows and edits the signed-in user's profile: gender, birthday, region, head photo, name, phone
 * and third-party account links. onCreate loads the province, city and area data into three
 * parallel lists, builds the gender and region pickers, and asks the server for the user's details
 * to fill the text views. Each picker choice or photo upload builds an UpdateUserInfo holding only
 * the changed field and passes it to updateUser. A picked image comes back through
 * onActivityResult and is posted on EventBus keyed by TAG; onselectMain receives it only while the
 * registration from onCreate is in place. Binding a WEIXIN or SINA account first asks the server
 * whether that id is already linked, then stores it through updateUser.
 */
package com.renrania.app.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.MessageEvent;
import com.renrania.app.model.JsonBean;
import com.renrania.app.model.UpdateUserInfo;
import com.renrania.app.service.LoginService;
import com.renrania.app.service.PhotoService;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.GetJsonDataUtil;
import com.renrania.app.utils.StringUtils;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends BaseActivity {
    /**
     * Key for the image events posted from onActivityResult; onselectMain ignores events carrying
     * any other key.
     */
    private final static String TAG = PersonalInfoActivity.class.getName();
    @BindView(R.id.gender_layout)
    RelativeLayout genderLayout;
    @BindView(R.id.birth_layout)
    RelativeLayout birthLayout;
    @BindView(R.id.location_layout)
    RelativeLayout locationLayout;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.birth_tv)
    TextView birthTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.head_photo_img)
    ImageView headPhotoImg;
    @BindView(R.id.personal_info_user_name)
    TextView userName;
    @BindView(R.id.personal_info_phone)
    TextView phone;
    @BindView(R.id.personal_info_wb_bind_btn)
    TextView wbBindBtn;
    @BindView(R.id.personal_info_wx_bind_btn)
    TextView wxBindBtn;

    /**
     * Picker rows, in order; the gender listener turns index 0 into gender code 1 and any other
     * choice into code 2.
     */
    private List<String> genders = Arrays.asList("男", "女");
    private OptionsPickerView genderOptions;
    private TimePickerView timeOptions;
    /**
     * Built once in onCreate from the lists that initJsonData fills, so initJsonData has to run
     * first.
     */
    private OptionsPickerView locationOPtions;

    /**
     * umAuthListener receives the result of both bind buttons; the regType it adds to the data map
     * tells bindThird which platform the result came from.
     */
    private UMShareAPI umShareAPI;
    private UMAuthListener umAuthListener;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("个人资料");
        // Lets onselectMain receive the image-selection event; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Must come before initLocationPickerView, which hands the three option lists to the
        // picker as they stand at that moment.
        initJsonData();
        initGenderOptionsPicker();
        initLocationPickerView();

        //查询用户详细信息
        getUserInfo();

        UMShareConfig config = new UMShareConfig();
        // Requests authorization before fetching the platform's user info, so onComplete receives
        // the account data.
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI = UMShareAPI.get(PersonalInfoActivity.this);
        umShareAPI.setShareConfig(config);
        umAuthListener = new UMAuthListener() {
            /**
             * @desc 授权开始的回调
             * @param platform 平台名称
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }
            /**
             * @desc 授权成功的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param data 用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                String openid = data.get("uid");
                Logger.e("openid: " + data.get("uid"));//用户在微信#qq#微博的id号
                Logger.e("昵称: " + data.get("name"));//用户的名称
                Logger.e("头像: " + data.get("iconurl"));//用户的头像
                Logger.e("性别: " + data.get("gender"));
                // Tags the data map with "1" for WEIXIN and "2" for SINA; bindThird and updateUser
                // both branch on this code.
                if(platform.equals(SHARE_MEDIA.WEIXIN)){
                    data.put("regType", "1");
                } else if(platform.equals(SHARE_MEDIA.SINA)){
                    data.put("regType", "2");
                }
                bindThird(data);
            }

            /**
             * @desc 授权失败的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.e("失败: " + t.getMessage());

            }

            /**
             * @desc 授权取消的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             */
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.e("取消: " + platform.getName());

            }
        };
    }

    /**
     * Fills exactly one of openId or weibUid according to regType and sends both to
     * findUserByOpenId, the other left empty. The single-argument onSuccess stores the id on this
     * user through updateUser, passing regType so the matching bind button is hidden afterwards.
     * The onSuccess that carries a result map only reports that the account is already bound to
     * another user.
     */
    private void bindThird(Map<String,String> map){
        final String regType = map.get("regType");
        String openId = "";
        String weibUid = "";
        if("1".equals(regType)){
            openId = map.get("openid");
        }else{
            weibUid = map.get("uid");
        }
        // Copied into final locals so the anonymous callback can read them.
        final String fOpendId = openId;
        final String fWeiboUid = weibUid;
        LoginService.findUserByOpenId(PersonalInfoActivity.this, openId, weibUid, new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                stopProgressDialog();
                showToast("系统错误!");
                super.onError();
            }

            @Override
            public void onSuccess(String result) {
                stopProgressDialog();
                super.onSuccess(result);
                UpdateUserInfo updateUserInfo = new UpdateUserInfo();
                if("1".equals(regType)){
                    updateUserInfo.setOpenId(fOpendId);
                }else{
                    updateUserInfo.setWeiboUid(fWeiboUid);
                }

                updateUser(updateUserInfo,regType);
            }

            @Override
            public void onSuccess(String result, Map<String, Object> resultMap) {
                stopProgressDialog();
                super.onSuccess(result, resultMap);
                if("1".equals(regType)){
                    showToast("当前微信号已绑定其他账号!");
                }else{
                    showToast("当前微博号已绑定其他账号!");
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode first: 100 carries the new user name and 200 the new phone
        // number, as set by the editing screens; only an OK result is read as an image pick.
        if (resultCode == 100) {//用户名
            String userName = data.getStringExtra("userName");
            this.userName.setText(userName);
        } else if (resultCode == 200) {//手机号
            String phone = data.getStringExtra("phone");
            this.phone.setText(phone);
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // Passes the picked media to onselectMain through EventBus instead of handling it
                // here; only the first item is used there.
                EventBus.getDefault().post(new MessageEvent(TAG, selectList));
            }
        }
    }

    @OnClick(R.id.gender_layout)
    public void genderOnClick() {
        genderOptions.show();
    }

    @OnClick(R.id.personal_info_user_name_ly)
    public void toUpdateUserName() {
        Intent intent = new Intent(PersonalInfoActivity.this, UpdateNameActivity.class);
        intent.putExtra("userName", userName.getText().toString());
        // The request code is not checked on return; onActivityResult tells the name result apart
        // by its resultCode alone.
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.birth_layout)
    public void timeOnClick() {
        // The birthday picker is rebuilt on every click, so its end bound is always the current
        // date at the moment of the click.
        initTimeOptionsPicker();
        timeOptions.show();
    }

    @OnClick(R.id.location_layout)
    public void locationOnclick() {
        locationOPtions.show();

    }


    @OnClick(R.id.personal_head_photo_ly)
    public void changeHeadPhoto() {
        photoClick();
    }

    /**
     * 头像
     */
    public void photoClick() {
        selectCropPhoto();
    }


    /**
     * 选择性别
     */
    private void initGenderOptionsPicker() {
        //条件选择器初始化
        genderOptions = new OptionsPickerBuilder(PersonalInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes genders; updateUser gets a null regType, so no bind button is
                // touched.
                String gender = genders.get(options1);
                genderTv.setText(gender);

                UpdateUserInfo updateUserInfo = new UpdateUserInfo();
                if(gender.equals("男")){
                    updateUserInfo.setGender(1);
                }else{
                    updateUserInfo.setGender(2);
                }
                updateUser(updateUserInfo,null);
            }
        }).setSubmitColor(ContextCompat.getColor(this, R.color.red))
                .setCancelColor(ContextCompat.getColor(this, R.color.red))
                .build();

        //将数据与之绑定起来
        genderOptions.setPicker(genders);
        // Preselects index 1, the second entry in genders.
        genderOptions.setSelectOptions(1, 0, 0);

    }

    /**
     * 选择出生年月
     */
    private void initTimeOptionsPicker() {
        /**
         * @desc 生日选择器初始化
         */
        //结束时间为当前日期
        Calendar endDate = Calendar.getInstance();
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so this is 1 January 1900; the range runs from there to
        // today and the picker opens at 1 January 1990.
        startDate.set(1900, 0, 1);
        Calendar defauleDate = Calendar.getInstance();
        defauleDate.set(1990, 0, 1);
        timeOptions = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formatted as yyyy-MM-dd, for example 1990-01-01, and that same string is both
                // shown and sent as the birthday.
                String time = getTime(date);
                birthTv.setText(time);
                UpdateUserInfo updateUserInfo = new UpdateUserInfo();
                updateUserInfo.setBirthday(time);
                updateUser(updateUserInfo,null);
            }
        })
                .setDate(defauleDate)
                .setRangDate(startDate, endDate)
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitColor(ContextCompat.getColor(this, R.color.red))
                .setCancelColor(ContextCompat.getColor(this, R.color.red)).build();
    }

    /**
     * Creates a new formatter on each call, using the device's default time zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 选择地区
     */
    private void initLocationPickerView() {

        // The listener joins province, city and area names into one string: picking indices (0, 2,
        // 1) joins options1Items[0], options2Items[0][2] and options3Items[0][2][1]. A level with
        // no entries adds nothing to the string. The joined text is shown and also saved as the
        // address.
        locationOPtions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "") +
                        (options2Items.size() > 0
                                && options2Items.get(options1).size() > 0 ?
                                options2Items.get(options1).get(options2) : "") +
                        (options2Items.size() > 0
                                && options3Items.get(options1).size() > 0
                                && options3Items.get(options1).get(options2).size() > 0 ?
                                options3Items.get(options1).get(options2).get(options3) : "");
                locationTv.setText(tx);

                UpdateUserInfo updateUserInfo = new UpdateUserInfo();
                updateUserInfo.setAddress(tx);
                updateUser(updateUserInfo,null);
            }
        })
                .setTitleText("城市选择")
                .setSubmitColor(ContextCompat.getColor(this, R.color.red))
                .setCancelColor(ContextCompat.getColor(this, R.color.red))
                .build();

        //设置三级联动效果
        locationOPtions.setPicker(options1Items, options2Items, options3Items);

    }

    /**
     * Reads province.json from assets and splits it into three cascading lists: options1Items
     * holds the provinces, options2Items[i] the city names of province i, and options3Items[i][c]
     * the area names of city c in province i. The region listener depends on these indices lining
     * up.
     */
    private void initJsonData() {//解析数据

         /*
         * 注意：assets 目录下的 Json 文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // If parsing failed, jsonBean is empty and all three lists stay empty, leaving the region
        // picker with no rows.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(CityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
    }

    /**
     * Parses the JSON array one element at a time into JsonBean with Gson. On any exception it
     * prints the stack trace and returns the entries parsed so far, so the list may be partial or
     * empty but is never null.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    /**
     * Instance initializers run before onCreate, so these lists already exist when initJsonData
     * fills them, even though they are declared after it.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    /**
     * Runs on the main thread because it updates headPhotoImg; it uses only the compressed path of
     * the first selected item, for both the preview and the upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onselectMain(MessageEvent event) {
        if (TAG.equals(event.getKey())) {
            List<LocalMedia>	selectList = (List<LocalMedia>)event.eventObject;
            BaseImage.getInstance().displayNormalImage(this, selectList.get(0).getCompressPath(),
                    headPhotoImg);
            uploadHeadPhoto(selectList.get(0).getCompressPath());
        }

    }


    /**
     * 更新用户信息
     */
    private void updateUser(UpdateUserInfo user,final String regType){
        // Sends the partly filled UpdateUserInfo along with the userId string from preferences. A
        // result equal to AppConstant.SUCCESS_STATUS_CODE shows success; a regType of "1" or "2"
        // then hides the WEIXIN or SINA bind button. Profile edits pass null, so no button
        // changes.
        UserService.updateUserInfo(PersonalInfoActivity.this,
                user,getStringSp("userId"),
                "",
                new ServiceCallBack<String>(){
                    @Override
                    public void onError() {
                        super.onError();
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        if(AppConstant.SUCCESS_STATUS_CODE.equals(result)){
                            showToast("更新成功!");
                            if(regType != null && "1".equals(regType)){
                                wxBindBtn.setVisibility(View.GONE);
                            }else if(regType != null && "2".equals(regType)){
                                wbBindBtn.setVisibility(View.GONE);
                            }

                        }else{
                            showToast("更新失败!");
                        }

                    }
                }
        );
    }

    /**
     * 获取用户详细信息
     */
    public void getUserInfo(){
        // Looks the user up by the integer userId from preferences; on success each text view is
        // filled from the detail map by concatenating the value with an empty string.
        UserService.findUserDetail(PersonalInfoActivity.this,
                getIntSp("userId"),
                new ServiceCallBack<Map<String, Object>>(){
                    @Override
                    public void onError() {
                        super.onError();
                    }

                    @Override
                    public void onSuccess(String result, Map<String, Object> resultMap) {
                        genderTv.setText(resultMap.get("gender")+"");
                        birthTv.setText(resultMap.get("birthday")+"");
                        locationTv.setText(resultMap.get("address")+"");
                        userName.setText(resultMap.get("userName")+"");
                        phone.setText(resultMap.get("phoneNo")+"");
                        String openId = resultMap.get("openId")+"";
                        String weiboUid = resultMap.get("weiboUid")+"";
                        // A non-empty stored id means that account is already linked, so its bind
                        // button is hidden.
                        if(!StringUtils.isEmpty(openId))
                            wxBindBtn.setVisibility(View.GONE);
                        if(!StringUtils.isEmpty(weiboUid))
                            wbBindBtn.setVisibility(View.GONE);
                        String headPhotoUrl = resultMap.get("headPhoto")+"";
                        BaseImage.getInstance().displayNormalImage(PersonalInfoActivity.this,
                                headPhotoUrl,
                                headPhotoImg);
                    }
                }


        );
    }

    /**
     * 上传头像
     */
    public void uploadHeadPhoto(String path){
        // The random UUID is both the file's key in the upload and the key under which the
        // response map returns that photo's info; its "path" is then saved as the head photo.
        final String uuid = UUID.randomUUID().toString();
        Map<String,File> files = new HashMap<>();
        files.put(uuid,new File(path));
        PhotoService.uploadPhoto(files, getLoginUserId() + "", new ServiceCallBack<Map<String, Object>>() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.showShort("网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(String result, Map<String, Object> resultMap) {
                super.onSuccess(result, resultMap);
                if (AppConstant.SUCCESS_STATUS_CODE.equals(result)) {
                    Map<String, Object> photoInfo = (Map<String, Object>) resultMap.get(uuid);
                    UpdateUserInfo updateUserInfo = new UpdateUserInfo();
                    updateUserInfo.setHeadPhoto((String) photoInfo.get("path"));
                    updateUser(updateUserInfo,null);
                }else{
                    ToastUtils.showShort("数据错误，请稍后重试");
                }
            }
        });
    }

    @OnClick(R.id.person_info_update_pwd_btn)
    public void updatePwd(){
        openActivity(UpdatePwdActivity.class);
    }

    @OnClick(R.id.person_info_update_phone_btn)
    public void updatePhone(){
        Intent intent = new Intent(PersonalInfoActivity.this,UpdatePhoneActivity.class);
        startActivityForResult(intent,200);
    }

    @OnClick(R.id.personal_info_wx_bind_btn)
    public void bindWx(){
        // Starts authorization with the shared listener; the result arrives in its onComplete.
        umShareAPI.getPlatformInfo(PersonalInfoActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    @OnClick(R.id.personal_info_wb_bind_btn)
    public void bindWB(){
        umShareAPI.getPlatformInfo(PersonalInfoActivity.this, SHARE_MEDIA.SINA, umAuthListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
