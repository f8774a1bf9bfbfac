/*
 * Shows the signed-in user's profile and lets them edit it field by field. Each time the fragment
 * starts, it requests the user's info from the server and then fills every row from the user
 * stored in CommuneDb. Text fields are edited in UpdatePersonMessageActivity, launched from
 * onClick. Gender, career, school level/subject and work location are picked in place, and each
 * pick sends a small map through updateUserInfo. The location picker loads in a chain
 * (loadProvinces, then loadCities, then loadAreas), and the province/city events refresh its lower
 * columns; the shared province, city and area lists must stay index-aligned with their name lists.
 * A new avatar arrives as a "changePhoto" event and is uploaded, saved locally, and its temporary
 * file deleted.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.AllProvinceEntry;
import com.nd.enaea.android.commune.data.model.CareerDTO;
import com.nd.enaea.android.commune.data.model.ProvinceDTO;
import com.nd.enaea.android.commune.data.model.SchoolLevelForMobileDTO;
import com.nd.enaea.android.commune.data.model.SubjectAndSchoolEntry;
import com.nd.enaea.android.commune.data.model.SubjectAndSchoolList;
import com.nd.enaea.android.commune.data.model.SubjectAndSchoolMap;
import com.nd.enaea.android.commune.data.model.SubjectDTO;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.commune.data.model.UserInfoEntry;
import com.nd.enaea.android.commune.data.model.UserTypeEntry;
import com.nd.enaea.android.commune.data.model.UserTypeList;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget.MyGenderDialog;
import com.nd.enaea.android.edu.study.commune.view.pickerview.AddressPickerView;
import com.nd.enaea.android.edu.study.commune.view.pickerview.SchoolSubjectPickerView;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.FileUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PickerDialogs;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.ToastHelper;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import rx.Observable;
import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息fragment
 */
public class PersonalInfoFragment extends AbsSubFragment implements View.OnClickListener {

    /**
     * Views are bound by ButterKnife from the layout returned by getLayoutId; each clickable row
     * listed here is wired to onClick in bindClickListeners.
     */
    @BindView(R.id.simple_header)
    SimpleHeaders simpleHeader;

    @BindView(R.id.rl_photo)
    RelativeLayout mRlPhoto;

    @BindView(R.id.iv_user)
    SimpleDraweeView mIvUser;

    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    @BindView(R.id.tv_screen_name)
    TextView mTvScreenName;


    @BindView(R.id.tv_work_unit)
    TextView mTvWorkUnit;

    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;

    @BindView(R.id.e_mail_textView)
    TextView e_mail_textView;

    @BindView(R.id.ll_phone_number)
    View phoneNumberView;

    @BindView(R.id.unit_location_linearLayout)
    View unit_location_linearLayout;

    @BindView(R.id.ll_work_unit)
    View WorkUnitView;

    @BindView(R.id.str_career_linearLayout)
    View str_career_linearLayout;

    @BindView(R.id.sexshow_view)
    View sexshow_view;


    @BindView(R.id.ll_screen_name)
    View nameView;

    @BindView(R.id.ID_linearLayout)
    View ID_linearLayout;

    @BindView(R.id.department_linearLayout)
    View department_linearLayout;

    @BindView(R.id.job_title_linearLayout)
    View job_title_linearLayout;

    @BindView(R.id.post_linearLayout)
    View post_linearLayout;

    @BindView(R.id.sexshow_textView)
    TextView sexshow_textView;

    @BindView(R.id.schoolLeveName_textView)
    TextView schoolLeveName_textView;

    @BindView(R.id.str_career_textView)
    TextView str_career_textView;

    @BindView(R.id.unit_location_textView)
    TextView unit_location_textView;

    @BindView(R.id.ID_textView)
    TextView ID_textView;

    @BindView(R.id.department_textView)
    TextView department_textView;

    @BindView(R.id.job_title_textView)
    TextView job_title_textView;

    @BindView(R.id.post_textView)
    TextView post_textView;

    @BindView(R.id.schoolLeveName_linearLayout)
    View  schoolLeveName_linearLayout;

    /**
     * Bound but given no click listener, so the email row is display-only.
     */
    @BindView(R.id.email_linearLayout)
    View email_linearLayout;

    /**
     * Snapshot of the locally stored user taken by the last refreshUserInfo call.
     */
    private User currentUser;
    /**
     * Built once on the first avatar tap and handed to UiUtil.showDialog again on later taps.
     */
    private PickAblumDialogFragment albumDialog;
    /**
     * Looked up by tag in showUploadingDialog; the upload callbacks and the delayed dismiss in
     * finishPhotoUpload read it, so it must be set before an upload starts.
     */
    private ImageUploadingDialogFragment uploadingDialog;
    /**
     * While true, taps on the photo rows show a "still uploading" toast instead of opening the
     * album picker.
     */
    private boolean photoUploading = false;//是否正在上传图片
    /**
     * Set together with photoUploading when an upload starts; it is cleared on the failure paths,
     * while a successful upload leaves it true.
     */
    private boolean photoUploadPending = false;
    /**
     * Last avatar URL known to be valid; a failed upload restores the image from it instead of
     * keeping the local preview.
     */
    private String photoUrl;

    /**
     * Starting selection for every picker column and the index of the province/city whose children
     * are preloaded. As a static int it starts at 0 and is shared by all instances.
     */
    public static int defaultIndex;


    /**
     * Recreated each time the province list loads; the province and city events later update its
     * second and third columns in place.
     */
    AddressPickerView addressPicker;

    /**
     * Created lazily on the first successful school-level load and reused afterwards.
     */
    SchoolSubjectPickerView subjectPicker;

    /**
     * Server DTOs behind the three address columns. The picker reports row indices, and those
     * indices are looked up directly in these lists, so each list must match its name list row for
     * row.
     */
    private List<ProvinceDTO> provinces;
    private List<ProvinceDTO> cities;
    private List<ProvinceDTO> areas;

    /**
     * Order matters: showGenderPicker maps index 0 to "female" and any other index to "male".
     */
    String[] genderOptions = new String[]{"女", "男"};
    /**
     * Scratch flag reused during the chained loads for whichever entry at defaultIndex is being
     * checked.
     */
    private boolean cityHasChild = false;

    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<String> cityNames = new ArrayList<>();
    private ArrayList<String> areaNames = new ArrayList<>();
    private ArrayList<String> schoolLevelNames = new ArrayList<>();
    /**
     * One inner list per school level, in the same order as schoolLevelNames, forming the picker's
     * dependent second column.
     */
    private ArrayList<ArrayList<String>> subjectNameLists = new ArrayList<>();


    /**
     * No title is supplied for this sub-fragment.
     */
    @Override
    public CharSequence getPageTitle() {
        return null;
    }

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    /**
     * The back button is wired separately in initHeader; every row here shares the single onClick
     * dispatcher.
     */
    private void bindClickListeners() {
        mRlPhoto.setOnClickListener(this);
        mIvUser.setOnClickListener(this);
        nameView.setOnClickListener(this);
        WorkUnitView.setOnClickListener(this);
        unit_location_linearLayout.setOnClickListener(this);

        ID_linearLayout.setOnClickListener(this);
        str_career_linearLayout.setOnClickListener(this);
        job_title_linearLayout.setOnClickListener(this);
        post_linearLayout.setOnClickListener(this);

        department_linearLayout.setOnClickListener(this);

        sexshow_view.setOnClickListener(this);
        phoneNumberView.setOnClickListener(this);
        schoolLeveName_linearLayout.setOnClickListener(this);
    }

    /**
     * Receives the picked image from the event bus. It shows the local image right away as a
     * preview, opens the uploading dialog, and uploads the file. A non-empty returned URL is
     * saved; an empty one or an error puts back the previous avatar. Both outcomes end in
     * finishPhotoUpload, which deletes the uploaded file and dismisses the dialog.
     */
    @ReceiveEvents(name = "changePhoto")
    private void onChangePhoto(String key, Uri uri) {
        photoUploading = true;
        photoUploadPending = true;
        if (uri != null) {
            mIvUser.setImageURI(uri);
        }
        //弹出上传loading
        showUploadingDialog();
        // The file behind this path is deleted by finishPhotoUpload once the upload finishes
        // either way.
        final String filePath = FileUtil.getPathFromUri(getActivity(), uri);
        Observable<String> up = getAppComponent().getUserApi().changeUserAvatar(filePath);
        bindLifecycle(up).subscribe(
                new Action1<String>() {
                    @Override
                    public void call(String t) {
                        // An empty URL from the server counts as a failed upload, not as a
                        // success.
                        if (!TextUtils.isEmpty(t)) {
                            saveAvatarUrl(t);
                        } else {
                            photoUploadPending = false;
                            uploadingDialog.hideProgressAndShowText(R.string.mine_pic_fail);
                            showAvatar(photoUrl);
                        }
                        // Cleared before finishPhotoUpload, so the user can start another upload
                        // during the 800 ms while the result text is still shown.
                        photoUploading = false;
                        finishPhotoUpload(filePath);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        photoUploading = false;
                        photoUploadPending = false;
                        // On a network or parse error, the throwable's message replaces the
                        // progress indicator in the dialog.
                        uploadingDialog.hideProgressAndShowMessage(throwable.getMessage());
                        showAvatar(photoUrl);
                        finishPhotoUpload(filePath);
                    }
                });
    }

    /**
     * 加载地区信息
     */
    private void loadAreas(long parentProvinceId) {
        // Third step of the location chain: loads the children of one city and then opens the
        // picker with all three columns filled. On a non-zero code, an empty list or an error,
        // nothing is shown, so the picker does not open.
        bindLifecycle(getAppComponent().getUserApi().getChildAreas(parentProvinceId))
                .subscribe(
                        new Action1<BaseEntry<AllProvinceEntry>>() {
                            @Override
                            public void call(BaseEntry<AllProvinceEntry> entry) {
                                int code = entry.getCode();
                                String message = entry.getMessage();
                                if (code == 0) {
                                    // areaNames is rebuilt only when the new list has entries; an
                                    // empty result leaves the names from an earlier load in place.
                                    areas = entry.getData().getProvinceDTOList();
                                    if (areas != null && areas.size() > 0) {
                                        areaNames.clear();
                                        for (int i = 0; i < areas.size(); i++) {
                                            String province = areas.get(i).getName();
                                            areaNames.add(province);
                                        }
                                        showAddressPicker(provinceNames, cityNames, areaNames);
                                    }
                                }

                            }


                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                );

    }

    /**
     * 加载所有城市
     */
    private void loadCities(long provinceId) {
        // Second step of the location chain. It fills the city column, then either fetches the
        // areas of the city at defaultIndex or opens the picker at once when that city has no
        // children. A non-zero code, an empty list or an error stops the chain silently.
        bindLifecycle(getAppComponent().getUserApi().getChildAreas(provinceId))
                .subscribe(
                        new Action1<BaseEntry<AllProvinceEntry>>() {
                            @Override
                            public void call(BaseEntry<AllProvinceEntry> entry) {
                                int code = entry.getCode();
                                String message = entry.getMessage();
                                if (code == 0) {
                                    cities = entry.getData().getProvinceDTOList();
                                    if (cities != null && cities.size() > 0) {
                                        cityNames.clear();
                                        for (int i = 0; i < cities.size(); i++) {
                                            String province = cities.get(i).getName();
                                            cityNames.add(province);
                                        }
                                        // With defaultIndex 0, the first city decides whether the
                                        // area column is fetched, because it is the city the
                                        // picker selects first.
                                        cityHasChild = cities.get(defaultIndex).isHasChild();
                                        if (cityHasChild) {
                                            long provinceId = cities.get(defaultIndex).getId();
                                            loadAreas(provinceId);
                                        } else {
                                            // The area column reuses whatever areaNames holds from
                                            // an earlier load, since it is not cleared on this
                                            // path.
                                            showAddressPicker(provinceNames, cityNames, areaNames);
                                        }
                                    }
                                }

                            }


                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                );

    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // The back button reports its click to this fragment, and onClick finishes the activity
        // for tv_header_left.
        simpleHeader.setCenterText(R.string.mine_personal_info);
        simpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    /**
     * 加载地址选择器
     */
    private void showAddressPicker(ArrayList<String> pros, ArrayList<String> cas, ArrayList<String> cos) {
        // Fills the three columns, turns off wrap-around scrolling, and starts every column at
        // defaultIndex.
        addressPicker.setPicker(pros, cas, cos, true);
        addressPicker.setCyclic(false, false, false);
        addressPicker.setSelectOptions(defaultIndex, defaultIndex, defaultIndex);
        addressPicker.setTextSize(16.0F);
        addressPicker.setOnAddressSelectListener(new AddressPickerView.OnAddressSelectListener() {
            // Builds the update map one level at a time. provinceId is sent whenever provinces are
            // loaded, cityId only if that province has children, and areaId only if the chosen
            // city has children. For example, province "A" with children and city "B" without
            // children sends {provinceId, cityId} and shows "AB", because the names are joined
            // with no separator.
            @Override
            public void onAddressSelected(int provinceIndex, int cityIndex, int countyIndex) {
                Map<String, Object> params = new HashMap<>();
                String province = "";
                String city = "";
                String county = "";
                boolean provinceHasChild = false;
                boolean cityHasChildren = false;
                if (provinces != null && provinces.size() > 0) {
                    params.put("provinceId", provinces.get(provinceIndex).getId());
                    province = provinces.get(provinceIndex).getName();
                    provinceHasChild = provinces.get(provinceIndex).isHasChild();
                }
                // cityIndex is looked up in the cities list last stored by loadCities or
                // onPerfectProvince, so those must have refreshed it for the shown province.
                if (provinceHasChild && cities != null && cities.size() > 0) {
                    params.put("cityId", cities.get(cityIndex).getId());
                    city = cities.get(cityIndex).getName();
                    cityHasChildren = cities.get(cityIndex).isHasChild();

                }
                if (cityHasChildren && areas != null && areas.size() > 0) {
                    params.put("areaId", areas.get(countyIndex).getId());
                    county = areas.get(countyIndex).getName();

                }
                String location = province + city + county;
                // The row text is set before the server answers, and a failure in updateUserInfo
                // only shows a toast without reverting it.
                unit_location_textView.setText(location);
                updateUserInfo(params);
            }

        });
        addressPicker.show();
    }

    /**
     * 显示性别选择器
     */
    private void showGenderPicker(String[] options) {
        // Copied into an ArrayList because PickerDialogs.showOptionPicker takes one.
        ArrayList<String> texts = new ArrayList<>(Arrays.asList(options));
        PickerDialogs.showOptionPicker(getActivity(),
                texts, new PickerDialogs.OptionSelectListener() {
                    @Override
                    public void onOptionSelected(View v, int index) {
                        // Index 0 (the first entry of genderOptions, "女") is sent as "female", and
                        // every other index as "male".
                        String value = index == 0 ? "female" : "male";
                        String text = index == 0 ? "女" : "男";
                        sexshow_textView.setText(text);
                        Map<String, Object> params = new HashMap<>();
                        params.put("sex", value);
                        updateUserInfo(params);

                    }
                });
    }

    /**
     * 显示职业信息选择器
     */
    private void showCareerPicker() {


        // Fetches the list of user types each time and, if it is non-empty, opens an option picker
        // of their names. The chosen entry's id is sent as userTypeId, and its name is shown at
        // once. A request error shows the network error; a non-zero code or an empty list opens
        // nothing.
        bindLifecycle(getAppComponent().getUserApi().getUserType())
                .subscribe(
                        new Action1<BaseEntry<UserTypeEntry>>() {
                            @Override
                            public void call(BaseEntry<UserTypeEntry> entry) {
                                int code = entry.getCode();
                                String message = entry.getMessage();
                                if (code == 0) {
                                    UserTypeEntry userTypeEntry = entry.getData();
                                    if (userTypeEntry != null) {
                                        // The user-type list sits under getProvinceDTOList() in
                                        // this response type, and the code reads it from there as
                                        // shown.
                                        UserTypeList userTypeList = userTypeEntry.getProvinceDTOList().getUserTypeList();
                                        if (userTypeList != null) {
                                            final List<CareerDTO> careers = userTypeList.getList();
                                            final ArrayList<String> careerList = new ArrayList<>();
                                            if (careers != null && careers.size() > 0) {
                                                addressPicker = new AddressPickerView(getActivity());
                                                for (int i = 0; i < careers.size(); i++) {
                                                    String career = careers.get(i).getName();
                                                    careerList.add(career);
                                                }
                                                PickerDialogs.showOptionPicker(getActivity(), careerList, new PickerDialogs.OptionSelectListener() {
                                                    @Override
                                                    public void onOptionSelected(View v, int index) {
                                                        // careers is the final list captured when the picker
                                                        // was built, so index always refers to the same rows
                                                        // the user saw.
                                                        if (careers != null && careers.size() > 0) {
                                                            str_career_textView.setText(careers.get(index).getName());
                                                            Map<String, Object> params = new HashMap<>();
                                                            params.put("userTypeId", careers.get(index).getId());
                                                            updateUserInfo(params);
                                                        }

                                                    }
                                                });
                                            }
                                        }
                                    }
                                }

                            }


                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showNetError();
                            }
                        }
                );


    }

    /**
     * 刷新用户信息到界面
     */
    private void refreshUserInfo() {
        // Reads the user from the local CommuneDb, not from a server response; if no user is
        // stored, the views keep their current text.
        currentUser = CommuneDb.getCurrentUser();
        if (currentUser != null) {
            // Cached so a failed avatar upload can restore this image.
            photoUrl = currentUser.getAccountPhotoUrl();
            showAvatar(currentUser.getAccountPhotoUrl());
            mTvUserName.setText(currentUser.getUsername());
            mTvScreenName.setText(currentUser.getScreenName());
            // Each field follows the same pattern: empty shows a placeholder in gray_dd, and a
            // value shows in gray_99. onClick depends on the please_fill_outs placeholder text to
            // avoid passing it on as the field's current content.
            if (TextUtils.isEmpty(currentUser.getSex())) {
                sexshow_textView.setText(getString(R.string.please_choose));
                sexshow_textView.setTextColor(getResources().getColor(R.color.gray_dd));
            } else {
                // Only the exact string "male" shows 男; any other non-empty value shows 女.
                sexshow_textView.setText("male".equals(currentUser.getSex()) ? "男" : "女");
                sexshow_textView.setTextColor(getResources().getColor(R.color.gray_99));
            }

            if (TextUtils.isEmpty(currentUser.getMobile())) {
                mTvPhoneNumber.setText(getString(R.string.please_fill_outs));
                mTvPhoneNumber.setTextColor(getResources().getColor(R.color.gray_dd));
            } else {
                mTvPhoneNumber.setText(currentUser.getMobile());
                mTvPhoneNumber.setTextColor(getResources().getColor(R.color.gray_99));
            }

            if (TextUtils.isEmpty(currentUser.getIdentityCard())) {
                ID_textView.setText(getString(R.string.please_fill_outs));
                ID_textView.setTextColor(getResources().getColor(R.color.gray_dd));
            } else {
                ID_textView.setText(currentUser.getIdentityCard());
                ID_textView.setTextColor(getResources().getColor(R.color.gray_99));
            }

            if (TextUtils.isEmpty(currentUser.getWorkUnit())) {
                mTvWorkUnit.setText(getString(R.string.please_fill_outs));
                mTvWorkUnit.setTextColor(getResources().getColor(R.color.gray_dd));
            } else {
                mTvWorkUnit.setText(currentUser.getWorkUnit());
                mTvWorkUnit.setTextColor(getResources().getColor(R.color.gray_99));
            }

            if (TextUtils.isEmpty(currentUser.getWorkAddress())) {
                unit_location_textView.setText(getString(R.string.please_choose));
                unit_location_textView.setTextColor(getResources().getColor(R.color.gray_dd));
            } else {
                unit_location_textView.setText(currentUser.getWorkAddress());
                unit_location_textView.setTextColor(getResources().getColor(R.color.gray_99));
            }

            if (TextUtils.isEmpty(currentUser.getSchoolLevelSubject())) {
                schoolLeveName_textView.setText(getString(R.string.please_choose));
                schoolLeveName_textView.setTextColor(getResources().getColor(R.color.gray_dd));
            } else {
                schoolLeveName_textView.setText(currentUser.getSchoolLevelSubject());
                schoolLeveName_textView.setTextColor(getResources().getColor(R.color.gray_99));
            }

            if (TextUtils.isEmpty(currentUser.getUserTypeName())) {
                str_career_textView.setText(getString(R.string.please_choose));
                str_career_textView.setTextColor(getResources().getColor(R.color.gray_dd));
            } else {
                str_career_textView.setText(currentUser.getUserTypeName());
                str_career_textView.setTextColor(getResources().getColor(R.color.gray_99));
            }

            if (TextUtils.isEmpty(currentUser.getTitle())) {
                job_title_textView.setText(getString(R.string.please_fill_outs));
                job_title_textView.setTextColor(getResources().getColor(R.color.gray_dd));
            } else {
                job_title_textView.setText(currentUser.getTitle());
                job_title_textView.setTextColor(getResources().getColor(R.color.gray_99));
            }

            if (TextUtils.isEmpty(currentUser.getDuty())) {
                post_textView.setText(getString(R.string.please_fill_outs));
                post_textView.setTextColor(getResources().getColor(R.color.gray_dd));
            } else {
                post_textView.setText(currentUser.getDuty());
                post_textView.setTextColor(getResources().getColor(R.color.gray_99));
            }

            // Department and email have no placeholder, so an empty value leaves the row blank.
            department_textView.setText(currentUser.getDepartment());

            e_mail_textView.setText(currentUser.getEmail());

        }
    }

    /**
     * 加载所有行政区
     */
    private void loadProvinces() {
        // First step of the location chain, run on each tap of the location row. It refetches all
        // provinces, creates a new address picker, and then loads the cities of the province at
        // defaultIndex or opens the picker directly. With defaultIndex 0: if provinces[0] has
        // children, loadCities(provinces[0].id) runs, then possibly loadAreas for cities[0], and
        // only then does the picker appear.
        bindLifecycle(getAppComponent().getUserApi().getAllProvinces())
                .subscribe(
                        new Action1<BaseEntry<AllProvinceEntry>>() {
                            @Override
                            public void call(BaseEntry<AllProvinceEntry> entry) {
                                int code = entry.getCode();
                                String message = entry.getMessage();
                                if (code == 0) {
                                    provinces = entry.getData().getProvinceDTOList();
                                    if (provinces != null && provinces.size() > 0) {
                                        addressPicker = new AddressPickerView(getActivity());
                                        provinceNames.clear();
                                        for (int i = 0; i < provinces.size(); i++) {
                                            String province = provinces.get(i).getName();
                                            provinceNames.add(province);
                                        }
                                        cityHasChild = provinces.get(defaultIndex).isHasChild();
                                        if (cityHasChild) {
                                            long provinceId = provinces.get(defaultIndex).getId();
                                            loadCities(provinceId);
                                        } else {
                                            // A province without children opens the picker with
                                            // cityNames and areaNames as left by earlier loads,
                                            // since only provinceNames is cleared here.
                                            showAddressPicker(provinceNames, cityNames, areaNames);
                                        }
                                    }
                                }

                            }


                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                );

    }

    /**
     * 加载个人信息
     */
    private void loadUserInfo() {
        // The response body is not read here: success and error both end in refreshUserInfo, which
        // reads CommuneDb. The screen therefore shows whatever the local store holds once the
        // request finishes.
        bindLifecycle(getAppComponent().getUserApi().getUserInfo(AuthProvider.INSTANCE.getUserName())).subscribe(
                new Action1<BaseEntry<UserInfoEntry>>() {
                    @Override
                    public void call(BaseEntry<UserInfoEntry> entry) {
                        refreshUserInfo();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        refreshUserInfo();
                    }
                }
        );
    }

    /**
     * Lets other components send an update map over the event bus under this name; the server call
     * and error handling match updateUserInfo.
     */
    @ReceiveEvents(name = "request_update")
    private void onRequestUpdate(String key, Map<String, Object> params) {

        LogUtils.logError("TAG", "requestUpdate: -----信息提交----");

        bindLifecycle(getAppComponent().getUserApi().updateUserInfo(params))
                .subscribe(
                        new Action1<BaseEntry<Void>>() {
                            @Override
                            public void call(BaseEntry<Void> voidBaseEntry) {
                                int code = voidBaseEntry.getCode();
                                String message = voidBaseEntry.getMessage();
                                if (code != 0) {
                                    showToast(message);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showNetError();
                            }
                        });
    }

    /**
     * Sends a partial profile update with only the keys in params. A non-zero code shows the
     * server's message, and a request error shows the network error. Neither the local user nor
     * the views are refreshed here, because callers set the row text themselves beforehand.
     */
    private void updateUserInfo(Map<String, Object> params) {
        bindLifecycle(getAppComponent().getUserApi().updateUserInfo(params))
                .subscribe(
                        new Action1<BaseEntry<Void>>() {
                            @Override
                            public void call(BaseEntry<Void> voidBaseEntry) {
                                int code = voidBaseEntry.getCode();
                                String message = voidBaseEntry.getMessage();
                                if (code != 0) {
                                    showToast(message);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showNetError();
                            }
                        });
    }

    /**
     * Event sent when the city column changes. It fetches that city's children, replaces areas and
     * areaNames, and pushes them into the picker's third column. It needs cities to be loaded and
     * addressPicker to exist, since both are used without a check.
     */
    @ReceiveEvents(name = "personal_info_perfect_city")
    private void onPerfectCity(String key, int cityIndex) {
        bindLifecycle(getAppComponent().getUserApi().getChildAreas(cities.get(cityIndex).getId()))
                .subscribe(
                        new Action1<BaseEntry<AllProvinceEntry>>() {
                            @Override
                            public void call(BaseEntry<AllProvinceEntry> entry) {
                                int code = entry.getCode();
                                String message = entry.getMessage();
                                if (code == 0) {
                                    AllProvinceEntry provinceDTO = entry.getData();
                                    if (provinceDTO != null) {

                                        areas = provinceDTO.getProvinceDTOList();
                                        // An empty child list leaves areas and the third column
                                        // unchanged; onAddressSelected then skips areaId, because
                                        // it checks the chosen city's hasChild flag.
                                        if (areas != null && areas.size() > 0) {
                                            areaNames.clear();
                                            for (int i = 0; i < areas.size(); i++) {
                                                String province = areas.get(i).getName();
                                                areaNames.add(province);
                                            }
                                            addressPicker.updateAreaItems(areaNames);
                                        }
                                    }
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                );
    }

    /**
     * Event sent when the province column changes. It fetches that province's cities, replaces
     * cities and cityNames, and updates the second column. It then refreshes the third column for
     * the city at defaultIndex, matching where the new city column starts.
     */
    @ReceiveEvents(name = "personal_info_perfect_province")
    private void onPerfectProvince(String key, int provinceIndex) {
        bindLifecycle(getAppComponent().getUserApi().getChildAreas(provinces.get(provinceIndex).getId()))
                .subscribe(
                        new Action1<BaseEntry<AllProvinceEntry>>() {
                            @Override
                            public void call(BaseEntry<AllProvinceEntry> entry) {
                                int code = entry.getCode();
                                String message = entry.getMessage();
                                if (code == 0) {
                                    AllProvinceEntry provinceDTO = entry.getData();
                                    if (provinceDTO != null) {

                                        cities = provinceDTO.getProvinceDTOList();
                                        if (cities != null && cities.size() > 0) {
                                            cityNames.clear();
                                            for (int i = 0; i < cities.size(); i++) {
                                                String province = cities.get(i).getName();
                                                cityNames.add(province);
                                            }
                                            addressPicker.updateCityItems(cityNames);
                                            // The key argument is not read by onPerfectCity, so an
                                            // empty string is passed.
                                            onPerfectCity("",defaultIndex);
                                        }
                                    }
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                );
    }

    /**
     * Opens a full-screen-sized gender dialog anchored at the bottom with a custom animation. Its
     * callback only sets the row text and sends nothing to the server.
     */
    private void showGenderDialog() {
        MyGenderDialog genderDialog = new MyGenderDialog(getActivity(), CommuneUtils.getScreenWidth(getActivity()), CommuneUtils.getScreenHeight(getActivity()),
                new MyGenderDialog.OnGenderSelectedListener() {
                    @Override
                    public void onGenderSelected(String gender) {
                        sexshow_textView.setText(gender);
                    }
                });
        Window dialogWindow = genderDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // dialog显示在底部
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        genderDialog.setCancelable(true);
        genderDialog.show();
    }


    /**
     * 显示学校科目的选择器
     */

    private void showSchoolLevelPicker() {

        // Fetches school levels with their subjects and opens a two-column dependent picker; the
        // third column is passed as null. A non-zero code, missing data or an empty level list
        // opens nothing, and request errors are ignored.
        bindLifecycle(getAppComponent().getUserApi().getSubjectsAndSchools())
                .subscribe(
                        new Action1<BaseEntry<SubjectAndSchoolEntry>>() {
                            @Override
                            public void call(BaseEntry<SubjectAndSchoolEntry> entry) {
                                int code = entry.getCode();
                                String message = entry.getMessage();
                                if (code == 0) {
                                    SubjectAndSchoolMap subjectAndSchoolMap = entry.getData().getSubjectAndSchoolMap();
                                    if (subjectAndSchoolMap != null) {
                                        SubjectAndSchoolList subjectAndSchoolList = subjectAndSchoolMap.getSubjectAndSchoolList();
                                        if (subjectAndSchoolList != null) {
                                            final List<SchoolLevelForMobileDTO> schoolLevels = subjectAndSchoolList.getList();
                                            if (schoolLevels != null && schoolLevels.size() > 0) {

                                                schoolLevelNames.clear();
                                                subjectNameLists.clear();
                                                for (int i = 0; i < schoolLevels.size(); i++) {
                                                    String schoolLeve = schoolLevels.get(i).getName();
                                                    schoolLevelNames.add(schoolLeve);
                                                    ArrayList<String> subjectNames = new ArrayList<>();
                                                    List<SubjectDTO> subjectList = schoolLevels.get(i).getSubjectDTOList().getList();

                                                    if (subjectList != null && subjectList.size() > 0) {
                                                        for (int j = 0; j < subjectList.size(); j++) {
                                                            String subjectName = subjectList.get(j).getName();
                                                            subjectNames.add(subjectName);
                                                        }
                                                    } else {
                                                        // A level with no subjects gets a single empty
                                                        // entry, so subjectNameLists keeps one inner list
                                                        // per level and the columns stay aligned by index.
                                                        subjectNames.add("");
                                                    }
                                                    subjectNameLists.add(subjectNames);
                                                }

                                                if (subjectPicker == null) {
                                                    subjectPicker = new SchoolSubjectPickerView(getActivity());
                                                }
                                                subjectPicker.setPicker(schoolLevelNames, subjectNameLists, null, true);
                                                subjectPicker.setCyclic(false, false, false);
                                                subjectPicker.setSelectOptions(defaultIndex, defaultIndex, defaultIndex);
                                                subjectPicker.setTextSize(16.0F);
                                                subjectPicker.setOnSchoolSubjectSelectListener(new SchoolSubjectPickerView.OnSchoolSubjectSelectListener() {
                                                    @Override
                                                    public void onSchoolSubjectSelected(int schoolIndex, int subjectIndex, int countyIndex) {
                                                        Map<String, Object> params = new HashMap<>();
                                                        String province = "";
                                                        String city = "";
                                                        if (schoolLevels != null && schoolLevels.size() > 0) {
                                                            List<SubjectDTO> subjectDTOS = schoolLevels.get(schoolIndex).getSubjectDTOList().getList();
                                                            province = schoolLevels.get(schoolIndex).getName();
                                                            params.put("schoolLevelId", schoolLevels.get(schoolIndex).getId());
                                                            if (subjectDTOS != null && subjectDTOS.size() > 0) {
                                                                // Reads from the same list as subjectDTOS, so
                                                                // subjectIndex must be within that level's subject
                                                                // count.
                                                                city = schoolLevels.get(schoolIndex).getSubjectDTOList().getList().get(subjectIndex).getName();
                                                                params.put("subjectId", subjectDTOS.get(subjectIndex).getId());
                                                            }
                                                        }

                                                        String location = province;
                                                        if (!city.isEmpty()) {
                                                            location = province + "-" + city;
                                                        }
                                                        schoolLeveName_textView.setText(location);
                                                        updateUserInfo(params);
                                                    }
                                                });
                                                subjectPicker.show();
                                            }
                                        }
                                    }
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        }
                );

    }


    /**
     * Reuses a dialog already registered under the tag, so repeated uploads do not stack a second
     * uploading dialog.
     */
    private void showUploadingDialog() {
        uploadingDialog = (ImageUploadingDialogFragment) getFragmentManager().findFragmentByTag(ImageUploadingDialogFragment.TAG);
        if (uploadingDialog == null) {
            uploadingDialog = ImageUploadingDialogFragment.newInstance(R.string.mine_pic_uploading);
        }
        if (!uploadingDialog.isAdded()) {
            uploadingDialog.show(getFragmentManager(), ImageUploadingDialogFragment.TAG);
        }
    }

    private void showAvatar(String url) {
        // A null URL clears the image instead of parsing an empty Uri.
        mIvUser.setImageURI(url == null ? null : Uri.parse(url));
    }

    /**
     * Does nothing if the stored URL already equals the new one. Otherwise it writes the URL to
     * the local user only when that user's name matches the signed-in user name. The cached
     * photoUrl and the displayed image are updated either way.
     */
    private void saveAvatarUrl(String url) {
        User user = CommuneDb.getCurrentUser();
        if (user != null && user.getAccountPhotoUrl().equals(url)) {
            return;
        }
        if (user != null && user.getUsername().equals(String.valueOf(AuthProvider.INSTANCE.getUserName()))) {
            user.setAccountPhotoUrl(url);
            user.save();
        }
        photoUrl = url;
        showAvatar(url);
    }

    /**
     * Deletes the uploaded file, then dismisses the uploading dialog after 800 ms so the success
     * or failure text set by the caller stays visible briefly. The no-argument Handler posts to
     * the looper of the calling thread.
     */
    protected void finishPhotoUpload(String uri) {
        //删除上传的图片文件
        File file = null;
        if (!TextUtils.isEmpty(uri)) {
            file = new File(uri);
        }
        if (file != null && file.exists()) {
            file.delete();
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog may already be gone or closed by the user, so it is dismissed only
                // while it is still showing.
                if (uploadingDialog != null && uploadingDialog.getDialog() != null && uploadingDialog.getDialog().isShowing()) {
                    uploadingDialog.dismiss();
                }
            }
        }, 800);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        //防止重复点击
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_header_left://返回
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.rl_photo: //点击修改头像
            case R.id.iv_user:
                // New photos are blocked while an upload is in flight, because the upload
                // callbacks share uploadingDialog and the photo flags.
                if (photoUploading) {
                    ToastHelper.showToastById(R.string.mine_file_uploading);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The class name is the tag, and the builder returns the same albumDialog instance
                // on later taps.
                UiUtil.showDialog(getFragmentManager(),
                        new UiUtil.DialogBuilder<PickAblumDialogFragment>() {
                            @Override
                            public PickAblumDialogFragment build() {
                                if (albumDialog == null) {
                                    albumDialog = PickAblumDialogFragment.newInstance();
                                }
                                return albumDialog;
                            }
                        },
                        PickAblumDialogFragment.class.getName());

                break;
            // Each text row opens UpdatePersonMessageActivity, using "key" to name the server
            // field and "content" for the current value. The value is left out when it equals the
            // please_fill_outs placeholder, so the editor starts empty instead of showing that
            // text.
            case R.id.ll_screen_name://昵称
                intent = new Intent(getActivity(), UpdatePersonMessageActivity.class);
                intent.putExtra("key", "screenName");
                String screenName = mTvScreenName.getText().toString().trim();
                if (screenName != null && screenName.length() > 0 && !screenName.equals(getString(R.string.please_fill_outs))) {
                    intent.putExtra("content", screenName);
                }
                startActivity(intent);
                break;

            case R.id.ll_phone_number://手机号
                intent = new Intent(getActivity(), UpdatePersonMessageActivity.class);
                intent.putExtra("key", "mobile");
                String mobile = mTvPhoneNumber.getText().toString().trim();
                if (mobile != null && mobile.length() > 0 && !mobile.equals(getString(R.string.please_fill_outs))) {
                    intent.putExtra("content", mobile);
                }
                startActivity(intent);

                break;

            case R.id.ll_work_unit://工作单位
                intent = new Intent(getActivity(), UpdatePersonMessageActivity.class);
                intent.putExtra("key", "workUnit");
                String workUnit = mTvWorkUnit.getText().toString().trim();
                if (workUnit != null && workUnit.length() > 0 && !workUnit.equals(getString(R.string.please_fill_outs))) {
                    intent.putExtra("content", workUnit);
                }
                startActivity(intent);
                break;

            // Starts the province → city → area chain; the picker appears only after the chain's
            // last request succeeds.
            case R.id.unit_location_linearLayout:
                loadProvinces();
                break;

            case R.id.ID_linearLayout:
                intent = new Intent(getActivity(), UpdatePersonMessageActivity.class);
                intent.putExtra("key", "identityCard");
                String identityCard = ID_textView.getText().toString().trim();
                if (identityCard != null && identityCard.length() > 0 && !identityCard.equals(getString(R.string.please_fill_outs))) {
                    intent.putExtra("content", identityCard);
                }
                startActivity(intent);
                break;
            case R.id.str_career_linearLayout:
                showCareerPicker();
                break;

            case R.id.job_title_linearLayout:
                intent = new Intent(getActivity(), UpdatePersonMessageActivity.class);
                intent.putExtra("key", "title");
                String title = job_title_textView.getText().toString().trim();
                if (title != null && title.length() > 0 && !title.equals(getString(R.string.please_fill_outs))) {
                    intent.putExtra("content", title);
                }
                startActivity(intent);
                break;

            case R.id.post_linearLayout:
                intent = new Intent(getActivity(), UpdatePersonMessageActivity.class);
                intent.putExtra("key", "duty");
                String duty = post_textView.getText().toString().trim();
                if (duty != null && duty.length() > 0 && !duty.equals(getString(R.string.please_fill_outs))) {
                    intent.putExtra("content", duty);
                }
                startActivity(intent);
                break;

            // Department has no placeholder in refreshUserInfo, so its text is either empty (and
            // omitted) or the real value.
            case R.id.department_linearLayout:

                intent = new Intent(getActivity(), UpdatePersonMessageActivity.class);
                intent.putExtra("key", "department");
                String department = department_textView.getText().toString().trim();
                if (department != null && department.length() > 0 && !department.equals(getString(R.string.please_fill_outs))) {
                    intent.putExtra("content", department);
                }
                startActivity(intent);
                break;

            case R.id.sexshow_view://性别

                showGenderPicker(genderOptions);
                break;

            case R.id.schoolLeveName_linearLayout:
                showSchoolLevelPicker();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onStart() {
        super.onStart();
        loadUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        // Views are bound before this runs, so the header and row listeners can be attached here.
        initHeader();
        bindClickListeners();

        ConstraintSet set=new ConstraintSet();

        set.constrainPercentWidth(R.id.iv_user,0.4f);

    }


}
