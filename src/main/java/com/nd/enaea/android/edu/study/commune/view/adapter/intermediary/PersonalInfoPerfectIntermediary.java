/*
 * Supplies the rows of a personal-information form to a header/footer-wrapping RecyclerView
 * adapter, one row per PersonalDTO. Each bind maps the DTO's title key to a label and, for
 * free-text keys, an input filter. It then shows either a read-only text row or an edit row,
 * depending on the DTO's select flag. Text typed in an edit row is written back into the same DTO
 * and reported to the fragment with the row position, so the list passed in is both the source of
 * values and the store of edits. setItems replaces that list and clearItems empties it in place.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.commune.data.model.PersonalDTO;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.PersonalInfoPerfectFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemClickListener2;
import com.nd.enaea.android.edu.study.commune.view.listener.ItemLongClickListener;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.regex.Pattern;

public class PersonalInfoPerfectIntermediary implements RecyclerViewHeaderFooterAdapter.InnerAdapter<PersonalInfoPerfectIntermediary.PersonalInfoPerfectViewHolder> {


    private Context context;
    private List<PersonalDTO> personalDtos;
    private ItemClickListener2 clickListener;
    private ItemLongClickListener longClickListener;
    /**
     * Receives every edit through onInfoChanged, so it must be non-null whenever an edit row can
     * change text.
     */
    private PersonalInfoPerfectFragment fragment;

    public PersonalInfoPerfectIntermediary(Context context, List<PersonalDTO> personalDtos, PersonalInfoPerfectFragment fragment) {
        this.context = context;
        this.personalDtos = personalDtos;
        this.fragment = fragment;
    }

    @Override
    public int getInnerCount() {
        return personalDtos.size();
    }

    @Override
    public PersonalInfoPerfectViewHolder onCreateInnerViewHolder(ViewGroup parent, int innerType) {
        // With no parent passed, the inflater has no parent to build layout params from, so the
        // root's layout_ attributes are not applied here.
        View v = LayoutInflater.from(context).inflate(R.layout.personal_item_public_layout, null);
        return new PersonalInfoPerfectViewHolder(v);
    }

    @Override
    public void onBindInnerViewHolder(PersonalInfoPerfectViewHolder holder, final int position) {

        // Returns before get() when the list is empty, leaving the holder's views as they were.
        if (personalDtos.size() <= 0) {
            return;
        }
        PersonalDTO personalDTO = personalDtos.get(position);
        final boolean select = personalDTO.isSelect();
        final String title = personalDTO.getTitle();
        final String personal = personalDTO.getData();
        //限制输入内容
        if (title.equals("workUnit")) {
            holder.tv_name.setText("工作单位");
            // Every free-text key passes a single-space pattern to CommuneUtils.applyInputFilter
            // together with a number. The number is 100 for most keys, 50 for email, 20 for QQ and
            // the name, and 18 for the identity card.
            Pattern p = Pattern.compile(" ");
            CommuneUtils.applyInputFilter(holder.et_personal, p, 100);
        } else if (title.equals("department")) {
            holder.tv_name.setText("部门");
            Pattern p = Pattern.compile(" ");
            CommuneUtils.applyInputFilter(holder.et_personal, p, 100);
        } else if (title.equals("duty")) {
            holder.tv_name.setText("职务");
            Pattern p = Pattern.compile(" ");
            CommuneUtils.applyInputFilter(holder.et_personal, p, 100);
        } else if (title.equals("title")) {
            holder.tv_name.setText("职称");
            Pattern p = Pattern.compile(" ");
            CommuneUtils.applyInputFilter(holder.et_personal, p, 100);
        } else if (title.equals("QQ")) {
            holder.tv_name.setText("QQ号");
            Pattern p = Pattern.compile(" ");
            CommuneUtils.applyInputFilter(holder.et_personal, p, 20);
        } else if (title.equals("researchDirection")) {
            holder.tv_name.setText("研究方向");
            Pattern p = Pattern.compile(" ");
            CommuneUtils.applyInputFilter(holder.et_personal, p, 100);
        } else if (title.equals("email")) {
            holder.tv_name.setText("邮箱");
            Pattern p = Pattern.compile(" ");
            CommuneUtils.applyInputFilter(holder.et_personal, p, 50);
        } else if (title.equals("identityCard")) {
            holder.tv_name.setText("身份证号");
            // Matches any character other than a digit or x/X, unlike the single-space pattern the
            // other keys use.
            Pattern p = Pattern.compile("[^0-9xX]");
            CommuneUtils.applyInputFilter(holder.et_personal, p, 18);
        } else if (title.equals("nativePlace")) {
            holder.tv_name.setText("籍贯");
            Pattern p = Pattern.compile(" ");
            CommuneUtils.applyInputFilter(holder.et_personal, p, 100);
        } else if (title.equals("screenName")) {
            holder.tv_name.setText("姓名");
            // Matches any character outside ASCII letters and digits, the two dot characters
            // U+00B7 and U+2022, and the CJK range U+4E00 to U+9FA5.
            Pattern p = Pattern.compile("[^a-zA-Z0-9\u00b7\u2022\\u4E00-\\u9FA5]");
            CommuneUtils.applyInputFilter(holder.et_personal, p, 20);
        } else if (title.equals("sex")) {
            holder.tv_name.setText("性别");
        } else if (title.equals("bornDate")) {
            holder.tv_name.setText("出生日期");
        } else if (title.equals("nation")) {
            holder.tv_name.setText("民族");
        } else if (title.equals("userType")) {
            holder.tv_name.setText("职业");
        } else if (title.equals("level")) {
            holder.tv_name.setText("职级");
        } else if (title.equals("politicalStatus")) {
            holder.tv_name.setText("政治面貌");
        } else if (title.equals("degree")) {
            holder.tv_name.setText("学历");
        } else if (title.equals("schoolLevelSubject")) {
            holder.tv_name.setText("学科学段");
        } else if (title.equals("workUnitAddress")) {
            holder.tv_name.setText("单位所在地");
        }
        // The literal string "null" counts as no value, the same as null or empty: it gets
        // placeholder text in gray_dd, while a real value is shown in gray_33.
        if (personal == null || personal.isEmpty() || personal.equals("null")) {
            holder.tv_personal.setText("未设置");
            holder.tv_personal.setTextColor(context.getResources().getColor(R.color.gray_dd));
        } else {
            holder.tv_personal.setText(personal);
            holder.tv_personal.setTextColor(context.getResources().getColor(R.color.gray_33));
        }
        if (select) {//不可编辑状态
            // Only the text row is visible. A click on it records an improve_information event
            // tagged with the title key, then calls CommuneUtils.toggleSoftInput with false for
            // the edit field.
            holder.ll_personal_xe.setVisibility(View.GONE);
            holder.ll_personal_tv.setVisibility(View.VISIBLE);
            holder.ll_personal_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    EventTracker.trackEvent("improve_information", title);
                    CommuneUtils.toggleSoftInput(holder.et_personal, false, context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else { //可编辑状态
            holder.ll_personal_xe.setVisibility(View.VISIBLE);
            holder.ll_personal_tv.setVisibility(View.GONE);
            // The watcher captures this bind's position. After every change it shows the clear
            // icon only when the trimmed text is non-empty. It reports the text to the fragment
            // with the position held in the edit field's tag, then stores the untrimmed text back
            // into the DTO.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().trim().length() > 0) {
                        holder.mIvImage1.setVisibility(View.VISIBLE);
                    } else {
                        holder.mIvImage1.setVisibility(View.INVISIBLE);
                    }
                    if (s != null) {
                        // The tag is read as a string and parsed back into the int stored by
                        // setTag(position) below.
                        fragment.onInfoChanged(Integer.parseInt(holder.et_personal.getTag().toString()), s.toString());
                    }
                    personalDtos.get(position).setData(s.toString());
                }
            };

            // The prefill happens before the watcher is attached, so loading the stored value
            // neither reports to the fragment nor rewrites the DTO.
            if (personal != null && !personal.isEmpty() && !personal.equals("null")) {
                holder.et_personal.setText(personalDtos.get(position).getData());
            }
            // Sets the clear icon for the prefilled text by the same trimmed-length test the
            // watcher applies to typed text.
            if (holder.et_personal.getTextTrimmed().toString().trim().length() > 0) {
                holder.mIvImage1.setVisibility(View.VISIBLE);
            } else {
                holder.mIvImage1.setVisibility(View.INVISIBLE);
            }
            holder.mIvImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clearing goes through the watcher, so the fragment is told of an empty value
                    // and the DTO's data becomes the empty string.
                    holder.et_personal.setText("");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Watcher, then tag, then the holder is made non-recyclable. This keeps the holder and
            // its watcher tied to one position instead of being reused for another row.
            holder.et_personal.addTextChangedListener(textWatcher);
            holder.et_personal.setTag(position);
            holder.setIsRecyclable(false);
        }
    }


    public void setItems(List<PersonalDTO> personalDTOS) {
        this.personalDtos = personalDTOS;
    }

    /**
     * Empties the stored list in place, so the caller's list is emptied too; a null list is
     * skipped.
     */
    public void clearItems() {
        if (null != this.personalDtos) {
            int size = this.personalDtos.size();
            if (size > 0) {
                this.personalDtos.clear();
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so type 0 is returned for all positions.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public class PersonalInfoPerfectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.et_personal)
        XEditText et_personal;
        @BindView(R.id.tv_personal)
        TextView tv_personal;
        @BindView(R.id.img1_personal)
        ImageView mIvImage1;
        @BindView(R.id.img2_personal)
        ImageView mIvImage2;
        @BindView(R.id.ll_personal_xe)
        LinearLayout ll_personal_xe;
        @BindView(R.id.ll_personal_tv)
        LinearLayout ll_personal_tv;

        public PersonalInfoPerfectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * A position-and-text callback of the same shape as the fragment method the watcher calls.
     */
    public interface InfoChangeListener {
        void onInfoChanged(int position, String value);
    }
}
