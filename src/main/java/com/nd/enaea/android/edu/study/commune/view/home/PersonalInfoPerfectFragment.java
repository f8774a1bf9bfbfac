/*
 * Presents the user's required profile fields as a form, lets the user fill them in by typing or
 * through pickers, and submits them for the circle given by circleId. loadPersonalInfo fetches a
 * JSON map of field names to current values, and fillPersonalData turns it into list rows.
 * fillPersonalData also pre-fills submitParams, the request map that every later edit writes into.
 * Sex, birth date, nation and similar fields take their options from resources, while user type,
 * school level with subject, and work address first load their options over the network. After
 * each change updateSubmitState compares submitParams.size() with requiredCount to enable the
 * confirm button, and a confirm click validates every value before submitPersonalInfo sends them.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.model.AllProvinceEntry;
import com.nd.enaea.android.commune.data.model.CareerDTO;
import com.nd.enaea.android.commune.data.model.PersonalDTO;
import com.nd.enaea.android.commune.data.model.ProvinceDTO;
import com.nd.enaea.android.commune.data.model.SchoolLevelForMobileDTO;
import com.nd.enaea.android.commune.data.model.SubjectAndSchoolEntry;
import com.nd.enaea.android.commune.data.model.SubjectAndSchoolList;
import com.nd.enaea.android.commune.data.model.SubjectAndSchoolMap;
import com.nd.enaea.android.commune.data.model.SubjectDTO;
import com.nd.enaea.android.commune.data.model.UserTypeEntry;
import com.nd.enaea.android.commune.data.model.UserTypeList;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.adapter.intermediary.PersonalInfoPerfectIntermediary;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.pickerview.TimePickerView;
import com.nd.enaea.android.edu.study.commune.view.pickerview.AddressPickerView;
import com.nd.enaea.android.edu.study.commune.view.pickerview.SchoolSubjectPickerView;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PickerDialogs;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Listens for clicks on the header buttons and the retry text, and is also the listener the row
 * intermediary calls when a typed row changes.
 */
public class PersonalInfoPerfectFragment extends AbsSubFragment implements View.OnClickListener, PersonalInfoPerfectIntermediary.InfoChangeListener {

    @BindView(R.id.simple_header)
    SimpleHeaders simpleHeader;
    @BindView(R.id.rv_personal_info_perfect)
    RecyclerView recyclerView;
    @BindView(R.id.tipid)
    ImageView tipid;
    @BindView(R.id.ll_tips)
    RelativeLayout llTips;


    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    /**
     * Set on the first onResume, so the empty container is shown there only once rather than on
     * every resume.
     */
    private boolean hasLoaded = false;

    /**
     * Row models shown by the intermediary. The same list is given to it at construction and
     * passed again through setItems after each change, and rows are found by their title.
     */
    private List<PersonalDTO> personalList = new ArrayList<>();

    /**
     * Field-name-to-value map parsed from the load response; its size is the starting point for
     * requiredCount.
     */
    private Map<String, Object> personalInfoMap;//个人信息完善的数据模型
    /**
     * Number of submitParams entries needed to enable confirm. It can exceed the number of fields
     * because some fields submit several ids; for example, workUnitAddress sends three.
     */
    private int requiredCount;//必要信息的数量

    private List<CareerDTO> careerList;//身份列表
    private PersonalInfoPerfectIntermediary intermediary;

    /**
     * Request parameters keyed by server field name. Insertion order is kept, so confirm validates
     * values in the order they were added, and the map's size alone decides whether confirm is
     * enabled.
     */
    Map<String, String> submitParams = new LinkedHashMap<>();

    /**
     * Display names parallel to careerList: position i in the user type picker maps back to
     * careerList.get(i).
     */
    private List<String> userTypeNames = new ArrayList<>();
    //省列表
    private List<ProvinceDTO> provinceList;

    //市列表
    private List<ProvinceDTO> cityList;

    //区列表
    private List<ProvinceDTO> areaList;

    //学段列表
    private ArrayList<String> schoolLevelNames = new ArrayList<>();
    //学科列表
    private ArrayList<ArrayList<String>> subjectNames = new ArrayList<>();

    /**
     * Scratch flag for whether the province, then the city, at selectedIndex has child areas; each
     * address loader overwrites it.
     */
    private boolean hasChild = false;
    /**
     * Created on the first subject load and reused afterwards, with new data and a new listener
     * set on each load.
     */
    SchoolSubjectPickerView subjectPicker;

    /**
     * Name lists parallel to provinceList, cityList and areaList. The address picker returns
     * positions into these lists, and onAddressSelected maps them back to ids by the same
     * positions.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<String> cityNames = new ArrayList<>();
    private ArrayList<String> areaNames = new ArrayList<>();
    //地址选择器
    AddressPickerView addressPicker;


    /**
     * Wraps the intermediary; notifyDataSetChanged on it redraws all rows after any data change.
     */
    private RecyclerViewHeaderFooterAdapter adapter;

    /**
     * 选择器默认选中的位置
     */
    public static int selectedIndex = 0;
    /**
     * Sent both in the request that loads the required fields and as the circleId submit
     * parameter.
     */
    @Restore("circleId")
    private long circleId;

    public PersonalInfoPerfectFragment() {
    }

    /**
     * Confirm starts grey and disabled; only updateSubmitState turns it on once enough values are
     * collected.
     */
    private void initHeader() {
        simpleHeader.setCenterText(R.string.header_personal_info_perfect);
        simpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        simpleHeader.setRightEndButton(0, getString(R.string.btn_confirms), this);
        simpleHeader.setRightTextColor(R.color.gray_ff9b9b9b);
        simpleHeader.setRightEnabled(false);

    }

    /**
     * Compares counts only. For example, with requiredCount 8, seven entries keep the button grey,
     * and an eighth turns it red and enabled.
     */
    private void updateSubmitState() {
        if (requiredCount <= submitParams.size()) {
            simpleHeader.setRightTextColor(R.color.red_ffe2241d);
            simpleHeader.setRightEnabled(true);
        } else {
            //不可用的图标状态
            simpleHeader.setRightTextColor(R.color.gray_ff9b9b9b);
            simpleHeader.setRightEnabled(false);
        }
    }

    /**
     * Returns true when the value fails, after showing a toast that names the field. Keys without
     * a rule, and values that pass, return false. Six keys have rules: five check for special
     * characters and one checks for a QQ number.
     */
    private boolean validateInput(String title, String value) {
        if (title.equals("title")) {
            // 判断是否含有特殊字符
            if (!CommuneUtils.isWithoutSpecialChar(value)) {
                showToast("职称不能包含特殊字符");
                return true;
            }
        }

        if (title.equals("duty")) {
            // 判断是否含有特殊字符
            if (!CommuneUtils.isWithoutSpecialChar(value)) {
                showToast("职务不能包含特殊字符");
                return true;
            }
        }

        if (title.equals("department")) {
            // 判断是否含有特殊字符
            if (!CommuneUtils.isWithoutSpecialChar(value)) {
                showToast("部门不能包含特殊字符");
                return true;
            }
        }

        if (title.equals("workUnit")) {
            // 判断是否含有特殊字符
            if (!CommuneUtils.isWithoutSpecialChar(value)) {
                showToast("工作单位不能包含特殊字符");
                return true;
            }
        }

        if (title.equals("nativePlace")) {
            // 判断是否含有特殊字符
            if (!CommuneUtils.isWithoutSpecialChar(value)) {
                showToast("籍贯不能包含特殊字符");
                return true;
            }
        }

        if (title.equals("QQ")) {
            // 校验QQ号
            if (!CommuneUtils.isQQNumber(value)) {
                showToast("请输入正确的QQ号");
                return true;
            }
        }

        return false;
    }

    /**
     * Hands the current rows to the intermediary and redraws the whole list.
     */
    private void refreshPersonalList() {
        if (personalList != null) {
            intermediary.setItems(personalList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the intermediary with personalList and this fragment as its change listener, then
     * wraps it in the header/footer adapter. The adapter is created even when recyclerView is
     * null, so later notify calls always have an adapter to act on.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(AppContext.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        intermediary = new PersonalInfoPerfectIntermediary(getActivity(), personalList, this);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    private void bindRefreshClick() {
        mTvRefresh.setOnClickListener(this);
    }

    /**
     * Sets the value on every row whose title matches, redrawing after each match. If no row
     * matches, nothing changes and nothing is redrawn.
     */
    private void updatePersonalItem(String title, String value) {
        for (int i = 0; i < personalList.size(); i++) {
            if (title.equals(personalList.get(i).getTitle())) {
                personalList.get(i).setData(value);
                intermediary.setItems(personalList);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Stores the chosen date, formatted yyyy-MM-dd, under bornDate, shows it in its row and
     * rechecks the confirm state.
     */
    private void showBornDatePicker() {
        PickerDialogs.showTimePicker(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new PickerDialogs.TimeSelectListener() {
            @Override
            public void onTimeSelected(String timeStr) {
                submitParams.put("bornDate", timeStr);
                updatePersonalItem("bornDate", timeStr);
                updateSubmitState();
            }
        });
    }

    /**
     * Copies the options into a list so that the chosen position can be turned back into its text.
     */
    private void showOptionPicker(final String title, final String[] options) {
        final ArrayList<String> itemList = new ArrayList<>(Arrays.asList(options));
        PickerDialogs.showOptionPicker(getActivity(), itemList, new PickerDialogs.OptionSelectListener() {
            @Override
            public void onOptionSelected(View view, int returnType) {
                // Sex is stored as a code: the caller passes {"女","男"}, so position 0 becomes
                // "female" and position 1 becomes "male", while the row shows the chosen text. The
                // other listed titles store the text itself, and an unknown title only updates the
                // row.
                if (title.equals("sex")) {
                    String value = returnType == 0 ? "female" : "male";
                    submitParams.put("sex", value);
                } else if (title.equals("nation")) {
                    submitParams.put("nation", itemList.get(returnType));
                } else if (title.equals("politicalStatus")) {
                    submitParams.put("politicalStatus", itemList.get(returnType));
                } else if (title.equals("degree")) {
                    submitParams.put("degree", itemList.get(returnType));
                } else if (title.equals("level")) {
                    submitParams.put("level", itemList.get(returnType));
                }
                updatePersonalItem(title, itemList.get(returnType));
                updateSubmitState();
            }
        });
    }

    /**
     * Fetches the user types and opens a picker of their names. A pick shows the name in the
     * userType row but submits the matching id as userTypeId. A non-zero code or an empty list
     * opens nothing, while a request failure shows the network error.
     */
    private void loadUserTypes() {
        bindLifecycle(getAppComponent().getUserApi().getUserType()).subscribe(new Action1<BaseEntry<UserTypeEntry>>() {
            @Override
            public void call(BaseEntry<UserTypeEntry> baseEntry) {
                int code = baseEntry.getCode();
                String message = baseEntry.getMessage();
                if (code == 0) {
                    UserTypeEntry entry = baseEntry.getData();
                    if (entry != null) {
                        // The user type list is read through getProvinceDTOList() and then
                        // getUserTypeList() on the response data.
                        UserTypeList list = entry.getProvinceDTOList().getUserTypeList();
                        if (list != null) {
                            careerList = list.getList();
                            if (careerList != null && careerList.size() > 0) {
                                addressPicker = new AddressPickerView(getActivity());

                                userTypeNames.clear();
                                for (int i = 0; i < careerList.size(); i++) {
                                    //获得当前用户类型名称
                                    String cName = careerList.get(i).getName();
                                    userTypeNames.add(cName);
                                }

                                PickerDialogs.showOptionPicker(getActivity(), (ArrayList) userTypeNames, new PickerDialogs.OptionSelectListener() {
                                    @Override
                                    public void onOptionSelected(View selectView, int selectType) {
                                        updatePersonalItem("userType", userTypeNames.get(selectType));
                                        // The id is stored in its string form; for example, id 12
                                        // becomes "12", which is one entry toward requiredCount.
                                        submitParams.put("userTypeId", careerList.get(selectType).getId() + "");
                                        updateSubmitState();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showNetError();
            }
        });
    }


    /**
     * 获取所有省列表
     */
    private void loadProvinces() {
        // First step of the address chain: fetch all provinces, then preload the cities, and
        // possibly the areas, under the entry at selectedIndex, so the picker opens with its
        // columns filled.
        bindLifecycle(this.getAppComponent().getUserApi().getAllProvinces()).subscribe(new Action1<BaseEntry<AllProvinceEntry>>() {
            @Override
            public void call(BaseEntry<AllProvinceEntry> rspEntity_AllProvinces) {
                //结果
                int code = rspEntity_AllProvinces.getCode();

                String message = rspEntity_AllProvinces.getMessage();

                if (code == 0) {
                    AllProvinceEntry provinceEntry = rspEntity_AllProvinces.getData();
                    //获得省列表
                    provinceList = provinceEntry.getProvinceDTOList();

                    if (provinceList != null && provinceList.size() > 0) {
                        addressPicker = new AddressPickerView(getActivity());

                        provinceNames.clear();
                        for (int i = 0; i < provinceList.size(); i++) {
                            //获得当前省名称
                            String pName = provinceList.get(i).getName();
                            provinceNames.add(pName);
                        }

                        // Uses the province at selectedIndex, the same position the picker first
                        // shows. If that province has no children, the picker opens at once with
                        // the held city and area names, which are empty unless an earlier load
                        // filled them.
                        hasChild = provinceList.get(selectedIndex).isHasChild();
                        if (hasChild) {
                            //获得当前选中省份ID
                            long provinceId = provinceList.get(selectedIndex).getId();
                            loadCitiesForProvince(provinceId);
                        } else {
                            showAddressPicker(provinceNames, cityNames, areaNames);
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 依据省份编号加载市列表
     *
     * @param provinceId_ 省份编号
     */
    private void loadCitiesForProvince(long provinceId_) {

        // Second step: replaces cityList and cityNames with the province's children, then either
        // loads the areas of the city at selectedIndex or opens the picker.
        bindLifecycle(this.getAppComponent().getUserApi().getChildAreas(provinceId_)).subscribe(new Action1<BaseEntry<AllProvinceEntry>>() {
            @Override
            public void call(BaseEntry<AllProvinceEntry> rspEntity_AllCities) {
                //结果
                int code = rspEntity_AllCities.getCode();

                String message = rspEntity_AllCities.getMessage();

                if (code == 0) {
                    cityList = rspEntity_AllCities.getData().getProvinceDTOList();
                    if (cityList != null && cityList.size() > 0) {
                        cityNames.clear();
                        for (int i = 0; i < cityList.size(); i++) {
                            //获得当前市名称
                            String cName = cityList.get(i).getName();
                            cityNames.add(cName);
                        }

                        hasChild = cityList.get(selectedIndex).isHasChild();
                        if (hasChild) {
                            //获得当前选中城市ID
                            long cityId = cityList.get(selectedIndex).getId();
                            loadCities(cityId);
                        } else {
                            showAddressPicker(provinceNames, cityNames, areaNames);
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 依据市编号加载区/县列表
     *
     * @param cityId_ 市编号
     */
    private void loadCities(long cityId_) {

        // Final step: fills areaList and areaNames with the children of the given city and opens
        // the address picker. A non-zero code or an empty list leaves the picker closed, and
        // request failures in all three steps are ignored.
        bindLifecycle((this.getAppComponent().getUserApi().getChildAreas(cityId_))).subscribe(new Action1<BaseEntry<AllProvinceEntry>>() {
            @Override
            public void call(BaseEntry<AllProvinceEntry> rspEntity_AllCities) {
                //结果
                int code = rspEntity_AllCities.getCode();

                String message = rspEntity_AllCities.getMessage();

                if (code == 0) {
                    areaList = rspEntity_AllCities.getData().getProvinceDTOList();
                    if (areaList != null && areaList.size() > 0) {
                        areaNames.clear();
                        for (int i = 0; i < areaList.size(); i++) {
                            //获得当前区/县名称
                            String cName = areaList.get(i).getName();
                            areaNames.add(cName);
                        }

                        showAddressPicker(provinceNames, cityNames, areaNames);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 加载学科学段
     */
    private void loadSubjects() {
        // Fetches school levels with their subjects, builds a two-column picker and shows it; a
        // request failure is ignored.
        bindLifecycle(getAppComponent().getUserApi().getSubjectsAndSchools()).
                subscribe(new Action1<BaseEntry<SubjectAndSchoolEntry>>() {
                    @Override
                    public void call(BaseEntry<SubjectAndSchoolEntry> schoolAndSubjectBaseEntry) {
                        //结果
                        int code = schoolAndSubjectBaseEntry.getCode();

                        String message = schoolAndSubjectBaseEntry.getMessage();

                        if (code == 0) {
                            SubjectAndSchoolEntry entry = schoolAndSubjectBaseEntry.getData();
                            SubjectAndSchoolMap subjectAndSchoolMap = entry.getSubjectAndSchoolMap();
                            if (subjectAndSchoolMap != null) {
                                SubjectAndSchoolList list = subjectAndSchoolMap.getSubjectAndSchoolList();
                                if (list != null) {
                                    final List<SchoolLevelForMobileDTO> schoolLevels = list.getList();
                                    if (schoolLevels != null && schoolLevels.size() > 0) {

                                        // Both name lists are cleared and filled together, so
                                        // index i of schoolLevelNames always lines up with the
                                        // subject list at index i of subjectNames.
                                        schoolLevelNames.clear();
                                        subjectNames.clear();
                                        for (int i = 0; i < schoolLevels.size(); i++) {
                                            //获得当前学段名称
                                            String sName = schoolLevels.get(i).getName();
                                            schoolLevelNames.add(sName);

                                            //获得当前学段下所有学科
                                            ArrayList<String> subjects = new ArrayList<>();
                                            // Subject names for level i, in the same order that
                                            // the picker's second position indexes.
                                            List<SubjectDTO> subjectList = schoolLevels.get(i).getSubjectDTOList().getList();
                                            for (int j = 0; j < subjectList.size(); j++) {
                                                subjects.add(subjectList.get(j).getName());
                                            }
                                            subjectNames.add(subjects);
                                        }

                                        if (subjectPicker == null) {
                                            subjectPicker = new SchoolSubjectPickerView(getActivity());
                                        }

                                        //学科-学段选择器
                                        subjectPicker.setPicker(schoolLevelNames, subjectNames, null, true);
                                        subjectPicker.setCyclic(false, false, false);
                                        subjectPicker.setSelectOptions(selectedIndex, selectedIndex, selectedIndex);
                                        subjectPicker.setTextSize(16.0F);
                                        // The listener captures this load's schoolLevels, so the
                                        // returned positions map to ids from the same data the
                                        // picker shows. The second position indexes the subjects
                                        // of the chosen level.
                                        subjectPicker.setOnSchoolSubjectSelectListener(new SchoolSubjectPickerView.OnSchoolSubjectSelectListener() {
                                            @Override
                                            public void onSchoolSubjectSelected(int selectedSchoolLevelPosition_, int selectedSchoolPosition_, int selectedSubjectPosition_) {
                                                // One row stores two parameters, which is why
                                                // requiredCount adds one for schoolLevelSubject. For
                                                // example, level id 3 named A with subject id 7
                                                // named B stores schoolLevelId "3" and subjectId "7"
                                                // and shows "A-B".
                                                submitParams.put("schoolLevelId", schoolLevels.get(selectedSchoolLevelPosition_).getId() + "");
                                                submitParams.put("subjectId", schoolLevels.get(selectedSchoolLevelPosition_).getSubjectDTOList().getList().get(selectedSchoolPosition_).getId() + "");

                                                updatePersonalItem("schoolLevelSubject", schoolLevels.get(selectedSchoolLevelPosition_).getName() + "-" + schoolLevels.get(selectedSchoolLevelPosition_).getSubjectDTOList().getList().get(selectedSchoolPosition_).getName());
                                                updateSubmitState();
                                            }
                                        });
                                        //显示选择器
                                        subjectPicker.show();
                                    }
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Sets the three name columns, opens every column at selectedIndex without wrap-around, and
     * installs the selection handler before showing the picker. addressPicker must already have
     * been created by one of the loaders.
     */
    private void showAddressPicker(final ArrayList<String> provinceNames_, final ArrayList<String> cityNames_, final ArrayList<String> areaNames_) {
        addressPicker.setPicker(provinceNames_, cityNames_, areaNames_, true);
        addressPicker.setCyclic(false, false, false);
        addressPicker.setSelectOptions(selectedIndex, selectedIndex, selectedIndex);
        addressPicker.setTextSize(16.0F);
        addressPicker.setOnAddressSelectListener(new AddressPickerView.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(int provincePosition, int cityPosition, int areaPosition) {
                // Ids are read from the current provinceList, cityList and areaList by position.
                // These lists must stay in step with the name lists given to the picker. A
                // province or city without children has no city or area column to read, so none
                // is taken from it (cityList and areaList may never have been loaded).
                submitParams.put("provinceId", provinceList.get(provincePosition).getId() + "");
                // The row text joins names with "-", giving "P", "P-C" or "P-C-A" depending on how
                // many levels apply.
                String address = provinceNames_.get(provincePosition);
                if (provinceList.get(provincePosition).isHasChild() && cityList != null && cityList.size() > 0) {
                    submitParams.put("cityId", cityList.get(cityPosition).getId() + "");
                    address += "-" + cityNames_.get(cityPosition);
                    if (cityList.get(cityPosition).isHasChild() && areaList != null && areaList.size() > 0) {
                        submitParams.put("areaId", areaList.get(areaPosition).getId() + "");
                        address += "-" + areaNames_.get(areaPosition);
                    }
                }
                // Up to three id parameters are stored here, matching the two extra counts that
                // requiredCount adds for workUnitAddress.
                updatePersonalItem("workUnitAddress", address);
                updateSubmitState();
            }
        });
        addressPicker.show();
    }

    /**
     * 处理选中依据省份编号加载市列表
     *
     * @param provincePickerIndex_ 选中省份的位置
     */
    @ReceiveEvents(name = "personal_info_perfect_province")
    private void onProvincePicked(String key, int provincePickerIndex_) {
        //获得当前选中省份ID
        long provinceId = provinceList.get(provincePickerIndex_).getId();
        // Marked to receive the "personal_info_perfect_province" event with a picker position. The
        // position indexes provinceList, so the provinces must already be loaded.
        bindLifecycle(this.getAppComponent().getUserApi().getChildAreas(provinceId)).subscribe(new Action1<BaseEntry<AllProvinceEntry>>() {
            @Override
            public void call(BaseEntry<AllProvinceEntry> rspEntity_AllCities) {
                //结果
                int code = rspEntity_AllCities.getCode();

                String message = rspEntity_AllCities.getMessage();

                if (code == 0) {
                    AllProvinceEntry cityEntry = rspEntity_AllCities.getData();
                    if (cityEntry != null) {
                        cityList = cityEntry.getProvinceDTOList();
                        if (cityList != null && cityList.size() > 0) {
                            cityNames.clear();
                            for (int i = 0; i < cityList.size(); i++) {
                                //获得当前市名称
                                String cName = cityList.get(i).getName();
                                cityNames.add(cName);
                            }
                            //加载默认选中市的区列表
                            addressPicker.updateCityItems(cityNames);
                            // Chains into the area reload for the city at selectedIndex, so the
                            // area column follows the city column after the province changes; the
                            // key argument is not read.
                            onCityPicked("", selectedIndex);
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 处理选中依据市编号加载区/县列表
     *
     * @param cityPickerIndex_ 选中市的位置
     */
    @ReceiveEvents(name = "personal_info_perfect_city")
    private void onCityPicked(String key, int cityPickerIndex_) {
        //获得当前选中城市ID
        long cityId = cityList.get(cityPickerIndex_).getId();
        // Same pattern one level down: replaces areaList and areaNames and updates the picker's
        // area column. It indexes cityList, which loadCitiesForProvince or onProvincePicked must
        // have filled.
        bindLifecycle(this.getAppComponent().getUserApi().getChildAreas(cityId)).subscribe(new Action1<BaseEntry<AllProvinceEntry>>() {
            @Override
            public void call(BaseEntry<AllProvinceEntry> rspEntity_AllCities) {
                //结果
                int code = rspEntity_AllCities.getCode();

                String message = rspEntity_AllCities.getMessage();

                if (code == 0) {
                    AllProvinceEntry cityEntry = rspEntity_AllCities.getData();
                    if (cityEntry != null) {
                        areaList = cityEntry.getProvinceDTOList();
                        if (areaList != null && areaList.size() > 0) {
                            areaNames.clear();

                            for (int i = 0; i < areaList.size(); i++) {
                                //获得当前区/县名称
                                String cName = areaList.get(i).getName();
                                areaNames.add(cName);
                            }

                            addressPicker.updateAreaItems(areaNames);
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Takes no arguments; circleId is not set here.
     */
    public static PersonalInfoPerfectFragment newInstance() {
        return new PersonalInfoPerfectFragment();
    }

    @Override
    public CharSequence getPageTitle() {
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info_perfect;
    }

    /**
     * Order matters: the header and adapter must exist before loadPersonalInfo, whose callback
     * fills rows through the adapter and toggles the header button.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        initRecyclerView();
        bindRefreshClick();
        loadPersonalInfo();
    }

    /**
     * Turns each map entry into one row and pre-fills submitParams with the values already on the
     * server, so existing answers count toward requiredCount without any edit.
     */
    private void fillPersonalData(Map<String, Object> map_) {
        List<PersonalDTO> tempList = new ArrayList<>();

        Set<Map.Entry<String, Object>> entrys = map_.entrySet();
        for (Map.Entry<String, Object> entryN : entrys) {
            String title = entryN.getKey();
            String data = entryN.getValue().toString();

            PersonalDTO dto = new PersonalDTO();
            // These fields are chosen through pickers rather than typed, and the row flag marks
            // that.
            if (title.equals("sex") || title.equals("bornDate") || title.equals("nation") || title.equals("userType") || title.equals("level") || title.equals("politicalStatus") || title.equals("degree") || title.equals("schoolLevelSubject") || title.equals("workUnitAddress")) {
                dto.setSelect(true);
            }
            dto.setTitle(title);
            // Missing values, including the literal text "null", keep the received data and add no
            // parameter. The placeholder "未设置" is shown as empty and also adds no parameter.
            if (data == null || data.isEmpty() || data.equals("null")) {
                //没有设置该字段

            } else if (data.equals("未设置")) {
                data = "";
            } else {
                // Maps the title to a case number so the second switch can split composite values;
                // every other title takes the default case.
                int titleType;
                switch (title) {
                    case "sex":
                        titleType = 0;
                        break;

                    case "schoolLevelSubject":
                        titleType = 1;
                        break;

                    case "workUnitAddress":
                        titleType = 2;
                        break;

                    case "userType":
                        titleType = 3;
                        break;

                    default:
                        titleType = -1;
                        break;
                }

                switch (titleType) {
                    //性别
                    case 0:
                        // Sex keeps the raw code for submitting and shows a label instead; a code
                        // other than female or male is shown as it is.
                        submitParams.put(title, data);
                        if (data.equals("female")) {
                            data = "女";
                        } else if (data.equals("male")) {
                            data = "男";
                        }
                        break;

                    //学科/学段
                    case 1:
                        final String regex1 = "_";
                        String[] schoolAndSubject = data.split(regex1);
                        // Composite values are split on "_" and used only when the part count
                        // matches. Otherwise the raw text is shown and no parameter is stored. For
                        // example, "3_A_7_B" shows "A-B" and stores schoolLevelId "3" and
                        // subjectId "7".
                        if (schoolAndSubject.length == 4) {
                            data = schoolAndSubject[1] + "-" + schoolAndSubject[3];
                            submitParams.put("schoolLevelId", schoolAndSubject[0]);
                            submitParams.put("subjectId", schoolAndSubject[2]);
                        }
                        break;

                    //用户类型
                    case 3:
                        final String regex2 = "_";
                        String[] types = data.split(regex2);
                        // The value has the form id_name: for example, "12_X" shows "X" and stores
                        // userTypeId "12".
                        if (types.length == 2) {
                            data = types[1];
                            submitParams.put("userTypeId", types[0] + "");
                        }
                        break;

                    //工作单位地址
                    case 2:
                        final String regex3 = "_";
                        String[] addressStrs = data.split(regex3);
                        // Three ids followed by three names: for example, "1_2_3_P_C_A" shows
                        // "P-C-A" and stores provinceId "1", cityId "2" and areaId "3".
                        if (addressStrs.length == 6) {
                            data = addressStrs[3] + "-" + addressStrs[4] + "-" + addressStrs[5];
                            submitParams.put("provinceId", addressStrs[0]);
                            submitParams.put("cityId", addressStrs[1]);
                            submitParams.put("areaId", addressStrs[2]);
                        }
                        break;

                    default:
                        // Plain fields submit the value under their own title.
                        submitParams.put(title, data);
                        break;

                }

            }
            dto.setData(data);

            tempList.add(dto);
        }

        // New rows are appended to personalList rather than replacing its contents.
        if (personalList != null) {
            personalList.addAll(tempList);
        }

        refreshPersonalList();
    }

    /**
     * Shows the loading state, requests the required fields for circleId and parses the raw JSON
     * text. On code 0 it reads Data.map, sets requiredCount, builds the rows and hides the loader
     * after a delay. Any other code shows the no-content view.
     */
    public void loadPersonalInfo() {
        showLoading();

        bindLifecycle(getAppComponent().getUserApi().checkRequiredInfo(circleId)).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    String msg = object.getString("Message");
                    int code = object.getInt("Code");

                    if (code == 0) {
                        JSONObject object1 = object.getJSONObject("Data");
                        JSONObject object2 = object1.getJSONObject("map");
                        String mapStr = object2.toString();
                        personalInfoMap = CommuneUtils.jsonToMap(mapStr);
                        // Starts at one per field, then adds for composite fields:
                        // schoolLevelSubject submits two ids (+1) and workUnitAddress submits
                        // three (+2). For example, five fields including both give 5 + 1 + 2 = 8.
                        requiredCount = personalInfoMap.size();
                        for (Map.Entry<String, Object> entry : personalInfoMap.entrySet()) {
                            if (entry.getKey().equals("schoolLevelSubject")) {
                                requiredCount++;
                            } else if (entry.getKey().equals("workUnitAddress")) {
                                requiredCount += 2;
                            }
                        }
                        // Filled before updateSubmitState runs, so the pre-filled values already
                        // count toward enabling confirm.
                        fillPersonalData(personalInfoMap);
                        updateSubmitState();
                        hideLoadingDelayed();
                    } else {
                        showNoContent();
                    }

                } catch (JSONException e) {
                    // A malformed response is logged and shown as a load error with a retry option.
                    e.printStackTrace();
                    showLoadError();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Request failures take the same path as a malformed response.
                showLoadError();
            }
        });
    }

    /**
     * Resets the empty view's text to the loading message and hides its icon and retry link. The
     * empty container itself is shown by showEmptyContainer, not here.
     */
    private void showLoading() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.VISIBLE);
        }

        mTvRefresh.setVisibility(View.GONE);
    }

    /**
     * 加载失败后的显示操作
     */
    private void showLoadError() {
        // Picks the message and icon by connectivity: with a connection the message points to a
        // server problem, otherwise to the network. The retry text becomes visible, while the add
        // text is hidden but keeps its layout space.
        showEmptyContainer();
        if (mTvEmpty != null) {
            if (NetworkUtils.isConnected(getActivity())) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }

        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }

        if (mTvAdd != null) {
            mTvAdd.setVisibility(View.INVISIBLE);
        }

        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (mRlEmpty != null) {

            mRlEmpty.setVisibility(View.GONE);
        }
    }

    private void showEmptyContainer() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);

            // The header is made visible along with the container, so the back button stays
            // reachable.
            simpleHeader.setVisibility(View.VISIBLE);
        }
    }

    private void showNoContent() {
        // Returns early when the fragment is not attached, since getString needs a Context.
        if (!isAdded()) {
            return;
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(getString(R.string.no_content));
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
    }

    private void hideLoadingDelayed() {
        // Hides the empty container 300 ms after the data is shown, and skips the view changes if
        // mTvEmpty is null by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTvEmpty == null) {
                    return;
                }

                hideEmptyView();
                if (mPbEmptyLoader != null) {
                    mPbEmptyLoader.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    private void submitPersonalInfo() {
        // circleId is added at send time; validateInput has no rule for it.
        submitParams.put("circleId", circleId + "");
        bindLifecycle(getAppComponent().getUserApi().completeRequiredInfo(submitParams)).subscribe(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> voidBaseEntry) {
                int code = voidBaseEntry.getCode();
                String msg = voidBaseEntry.getMessage();
                // On success the host activity is closed if the fragment is still attached; the
                // server message is shown as a toast in either case.
                if (code == 0) {
                    if (isAdded()) {
                        getActivity().finish();
                    }
                }
                showToast(msg);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showNetError();
            }
        });
    }

    /**
     * Called by the intermediary when a typed row changes. A non-blank value is stored under the
     * row's title. A blank one removes every key that starts with that title; for example,
     * clearing the "duty" row drops the "duty" entry.
     */
    @Override
    public void onInfoChanged(int index, String data) {
        if (data.trim().length() > 0) {
            submitParams.put(personalList.get(index).getTitle(), data);
        } else {
            Iterator iterator = submitParams.keySet().iterator();
            while (iterator.hasNext()) {
                if (((String) iterator.next()).startsWith(personalList.get(index).getTitle())) {
                    iterator.remove();
                }
            }
        }

        updateSubmitState();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeated clicks are dropped but are still reported to the tracking helper, as
        // clicks on every other path are.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        //标题栏按钮事件
        switch (v.getId()) {
            //返回
            case R.id.tv_header_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }

                break;

            //提交
            case R.id.tv_header_right:
                // Each value is checked before sending; the first invalid one shows its toast and
                // stops the submit.
                boolean invalid = false;
                for (Map.Entry<String, String> entry : submitParams.entrySet()) {
                    if (validateInput(entry.getKey(), entry.getValue())) {
                        invalid = true;
                        break;
                    }
                }
                if (!invalid) {
                    submitPersonalInfo();
                }
                break;

            //重新加载
            case R.id.tv_refresh:
                // Retry repeats the whole load, including the loading state.
                loadPersonalInfo();

                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume shows the empty container, which keeps showing the loading state
        // until hideLoadingDelayed hides it.
        if (!hasLoaded) {
            showEmptyContainer();
            hasLoaded = true;
        }
    }

    @ReceiveEvents(name = "improve_information")
    private void onShowPerfectDialog(String eventName, String key) {
        LogUtils.logError("TAG", "showPerfectDialog: " + key);
        // Marked to receive the "improve_information" event, whose key names the row to edit.
        // Simple choices use resource arrays, while userType, schoolLevelSubject and
        // workUnitAddress start a network load that opens its picker when the data arrives.
        // Unknown keys do nothing.
        if ("bornDate".equals(key)) {
            showBornDatePicker();
        } else if ("sex".equals(key)) {
            // The order of these options fixes the mapping in showOptionPicker, where position 0
            // becomes "female".
            showOptionPicker("sex", new String[]{"女", "男"});
        } else if ("nation".equals(key)) {
            String[] nations = getResources().getStringArray(R.array.supplement_nation);
            showOptionPicker("nation", nations);
        } else if ("politicalStatus".equals(key)) {
            String[] politicalStatus = getResources().getStringArray(R.array.supplement_politicalStatus);
            showOptionPicker("politicalStatus", politicalStatus);
        } else if ("degree".equals(key)) {
            String[] degrees = getResources().getStringArray(R.array.supplement_degree);
            showOptionPicker("degree", degrees);
        } else if ("level".equals(key)) {
            String[] rankArray = getResources().getStringArray(R.array.supplement_rank);
            showOptionPicker("level", rankArray);
        } else if ("userType".equals(key)) {
            loadUserTypes();
        } else if ("schoolLevelSubject".equals(key)) {
            loadSubjects();
        } else if ("workUnitAddress".equals(key)) {
            loadProvinces();
        }
    }
}
