/*
 * Shows filter drop-downs in a PopupWindow below an anchor view. There are three modes: a single
 * list fed by a caller's adapter, a caller-supplied custom view, or three linked columns built
 * from a flat list of beans joined by parentId. For the three-column mode, sortId groups the flat
 * list into a first-level list and two maps keyed by parent id. bindColumns then wires the three
 * ListViews so a click in one column fills the next, and a click on a row without children ends
 * the choice. Every path reports through LinkageCallback: the picked item, then the adapter and
 * anchor, then a close notice carrying the caller's tag. The tree data and most colors live in
 * static fields, so all instances share them; the setters must run before a show call, while
 * context is still set.
 */
package com.nd.enaea.android.edu.study.commune.view.util.DropDown;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.enaea.android.commune.data.model.ThreeLevelLinkageBean;
import com.nd.enaea.android.edu.study.commune.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance drives one popup at a time. Each show call replaces popupWindow, and the fields
 * titleView, backgroundView and callbackTag hold what the click handlers use after the window is
 * up.
 */
public class ThreeLevelDropDown {

    /**
     * Receiver of every outcome. The show methods and click handlers call it without a null check,
     * so it must stay set while a popup is open.
     */
    public static interface LinkageCallback {
        /**
         * Called from each window's dismiss listener and from some dismiss-view taps, so it also
         * follows the close that ends a selection.
         */
        void onPopupDismissed();
        /**
         * cancelled is true when the window closes without a pick (dismiss view, dismiss listener,
         * replacement by a new show, dismissPopup) and false right after a selection handler
         * finishes.
         */
        void onPopupClosed(String tag, boolean cancelled);
        /**
         * Gets the adapter of the list or column where the final row was picked, plus the anchor
         * view (backgroundView in three-level mode); always called after onItemSelected.
         */
        void onSelectionApplied(DropDownAdapter adapter, View refreshView);
        /**
         * object is the picked row as returned by the adapter's getItemAt, or null when
         * dismissPopup clears the choice with tag "filter".
         */
        void onItemSelected(Object object, String tag);
    }

    private Context context;
    private LinkageCallback listener;
    private PopupWindow popupWindow;
    public View backgroundView;
    public String callbackTag;
    /**
     * Static, like the two other fields marked static below: a setter call on any instance changes
     * the colors every instance uses. A value of 0 counts as unset, and the normal text color is
     * used instead.
     */
    private static int selectedTextColor;
    private static int normalTextColor;
    private static int normalBackgroundColor;
    /**
     * Per instance, unlike the static colors. 0 counts as unset, and the anchor then gets
     * normalBackgroundColor while open.
     */
    private int selectedBackgroundColor;
    /**
     * Key handed to the adapter's getItemAt to fetch the object passed to onItemSelected in the
     * single-list popup.
     */
    private String secondaryKey;
    /**
     * Key handed to getItemAt to fetch the row whose name goes into the title; the three-level
     * handlers also use it for the object they report.
     */
    private String primaryKey;
    /**
     * Boxed, so a null here throws when a show method tests it; the constructor starts it at true.
     */
    private Boolean dismissEnabled;
    /**
     * Title of the current popup; a non-null value is what lets the next show call close the open
     * window first.
     */
    private TextView titleView;
    private View dismissView;
    /**
     * The three column views are looked up from the content view on every show call that uses
     * them, and bindColumns reads them, so they must be assigned before it runs.
     */
    private ListView fatherList;
    private ListView sonList;
    private ListView grandSonList;
    /**
     * Rows currently shown in the second and third columns. They are static and get replaced by
     * lists taken from the maps below whenever a first- or second-column row is clicked.
     */
    private static List<ThreeLevelLinkageBean> sonItems = new ArrayList<ThreeLevelLinkageBean>();
    private static List<ThreeLevelLinkageBean> grandSonItems = new ArrayList<ThreeLevelLinkageBean>();
    /**
     * Tree built by sortId: the first-level rows, then the second- and third-level rows keyed by
     * their parent's id. Static, so every instance shares one tree, rebuilt on each three-level
     * show.
     */
    private static ArrayList<ThreeLevelLinkageBean> firstLevelItems;
    private static HashMap<Long, List<ThreeLevelLinkageBean>> secondLevelItems;
    private static HashMap<Long, List<ThreeLevelLinkageBean>> thirdLevelItems;
    /**
     * Committed column positions, with -1 meaning nothing chosen; bindColumns uses them to reopen
     * the columns at the last finished choice.
     */
    private int firstIndex = -1;
    private int thirdIndex = -1;
    private int secondIndex = -1;
    /**
     * Pending positions taken while the user moves across the columns; a third-column click copies
     * them into the committed ones.
     */
    private int tempSecondIndex = -1;
    private int tempFirstIndex = -1;
    private int tempThirdIndex = -1;
    /**
     * Depth of the last finished three-level choice: 1 for a first- or second-column leaf, 2 for a
     * third-column "全部" row, 3 for any other third-column row.
     */
    private int selectLevel = 1;
    /**
     * Id stored by the three-level click handlers; for a "全部" row it is the parent's id rather
     * than the row's own id of 0.
     */
    private Long selectedId;
    /**
     * Number of rows the single-list popup sizes its list for.
     */
    private int visibleRowsDefault = 6;

    /**
     * 构建三级数据：第一级列表，以及按父 id 分组的第二级和第三级列表（每组首项为“全部”）
     */
    private void sortId(List<ThreeLevelLinkageBean> list) {
        // The first list always starts with a synthetic "全部" row of id 0, even for null or empty
        // input; in that case both maps stay empty.
        firstLevelItems = new ArrayList<>();
        ThreeLevelLinkageBean obl = new ThreeLevelLinkageBean();
        obl.setId(0L);
        obl.setName("全部");
        obl.setParentId(0L);
        obl.setLevel(0);
        firstLevelItems.add(obl);
        secondLevelItems = new HashMap<>();
        thirdLevelItems = new HashMap<>();
        if (list == null || list.size() == 0) {
            return;
        }
        // Roots are the rows with parentId 0, tagged level 1. Input beans are changed in place, so
        // the caller's list sees the new levels.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getParentId() == 0) {
                list.get(i).setLevel(1);
                firstLevelItems.add(list.get(i));
            }
        }
        // For each first-level row, gather its children, tag them level 2 and put a "全部" row
        // carrying that parent's id in front. The id-0 check keeps the real roots, whose parentId
        // is 0, from being listed as children of the synthetic row, which therefore maps to an
        // empty list.
        for (int h = 0; h < firstLevelItems.size(); h++) {
            List<ThreeLevelLinkageBean> innerList1 = new ArrayList<>();//内部的list
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getParentId() == firstLevelItems.get(h).getId() && firstLevelItems.get(h).getId() != 0) {
                    ThreeLevelLinkageBean innerObl = list.get(j);
                    innerObl.setLevel(2);
                    innerList1.add(innerObl);
                }
            }
            if ((firstLevelItems.get(h).getId()) != 0) {
                ThreeLevelLinkageBean o = new ThreeLevelLinkageBean();
                o.setId(0L);
                o.setName("全部");
                o.setParentId(firstLevelItems.get(h).getId());
                o.setLevel(1);
                innerList1.add(0, o);
            }
            secondLevelItems.put(firstLevelItems.get(h).getId(), innerList1);
        }
        // Same grouping one level down: every row of every second-level list becomes a key. Each
        // synthetic "全部" has id 0 and stores an empty list under key 0. Example: A(id 5, parent
        // 0), B(id 7, parent 5) and C(id 9, parent 7) give first [全部, A], second {0: [], 5: [全部,
        // B]} and third {0: [], 7: [全部, C]}.
        for (long elements : secondLevelItems.keySet()) {
            for (int i = 0; i < secondLevelItems.get(elements).size(); i++) {
                List<ThreeLevelLinkageBean> innerList2 = new ArrayList<>();//内部的list
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getParentId() == secondLevelItems.get(elements).get(i).getId() && secondLevelItems.get(elements).get(i).getId() != 0) {
                        ThreeLevelLinkageBean innerObl1 = list.get(j);
                        innerObl1.setLevel(3);
                        innerList2.add(innerObl1);
                    }
                }
                if ((secondLevelItems.get(elements).get(i).getId()) != 0) {
                    ThreeLevelLinkageBean o = new ThreeLevelLinkageBean();
                    o.setId(0L);
                    o.setName("全部");
                    o.setParentId(secondLevelItems.get(elements).get(i).getId());
                    o.setLevel(2);
                    innerList2.add(0, o);
                }
                thirdLevelItems.put(secondLevelItems.get(elements).get(i).getId(), innerList2);
            }
        }
    }


    /**
     * 创建和获取 实例（Instance)
     *
     * @param context:上下文
     * @param listener:这是个回调用的接口
     */
    public static ThreeLevelDropDown createInstance(Context context, LinkageCallback listener) {
        // Each call makes a new object; nothing static keeps it, so callers keep what it returns.
        return new ThreeLevelDropDown(context, listener);
    }

    /**
     * Reached only through createInstance; dismiss views start enabled.
     */
    private ThreeLevelDropDown(Context context, LinkageCallback listener) {
        this.context = context;
        this.listener = listener;
        dismissEnabled = true;
    }

    /**
     * 弹出单列列表；若已有弹窗显示则先关闭
     */
    public void showAdapterPopup(int width, int height, DropDownAdapter filterListDropDownAdapter, View textListView, View convertView, View anchor, TextView titleView, String tag, boolean showFlag) {
        // A show call made while a window is open closes that window first and reports it as
        // cancelled under the new tag. The resets act on the anchor and title passed to this call.
        if ((this.titleView != null) && (this.popupWindow != null) &&
                this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            this.listener.onPopupClosed(tag, true);
            anchor.setBackgroundColor(normalBackgroundColor);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_bottom,
                    0);
            this.titleView = null;
        }
        this.backgroundView = anchor;
        this.titleView = titleView;
        this.callbackTag = tag;
        // This mode uses only the father list inside the layout, and the panel holding the lists
        // is made visible.
        LinearLayout popupView = textListView.findViewById(R.id.employeesquery_popupwindow);
        ListView father = (ListView)
                textListView.findViewById(R.id.listview_father);

        popupView.setVisibility(View.VISIBLE);
        // With showFlag and a non-empty adapter, the list gets a fixed height sized from one
        // measured row; otherwise it wraps its content at full width.
        if (showFlag && filterListDropDownAdapter != null &&
                filterListDropDownAdapter.getCount() != 0) {
            ViewGroup.LayoutParams params = father.getLayoutParams();
            int h = 0, w = 0;

            int specSize = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);

            // convertView serves as one row, and measuring it unconstrained gives its natural
            // height. Example: a 100 px row with 6 visible rows makes the list 6 * 100 + 14 = 614
            // px tall.
            convertView.measure(specSize, specSize);
            w = convertView.getMeasuredWidth();
            h = convertView.getMeasuredHeight();


            params.height = h * visibleRowsDefault + 14;
            father.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = father.getLayoutParams();

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            father.setLayoutParams(params);
        }
        // With dismissing enabled, a tap on the dismiss view closes the window and resets the
        // title and anchor; otherwise that view is hidden.
        if (dismissEnabled) {
            this.dismissView = textListView.findViewById(R.id.dissmiss);
            if (dismissView != null) {
                dismissView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View dissmissView) {
                        titleView.setTextColor(normalTextColor);

                        popupWindow.dismiss();
                        listener.onPopupDismissed();
                        listener.onPopupClosed(tag, true);
                        anchor.setBackgroundColor(normalBackgroundColor);
                        titleView.setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                R.drawable.arrow_bottom,
                                0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(dissmissView);
                    }
                });
            }
        } else {
            dismissView = textListView.findViewById(R.id.dissmiss);
            dismissView.setVisibility(View.GONE);
        }
        father.setAdapter(filterListDropDownAdapter);
        // Not focusable (last argument false); as wide as requested and as tall as its content.
        popupWindow = new PopupWindow(textListView,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchor and title take the selected look only when the selected colors were set to
        // non-zero values.
        if (selectedBackgroundColor != 0) {
            anchor.setBackgroundColor(selectedBackgroundColor);
        } else {
            anchor.setBackgroundColor(normalBackgroundColor);
        }

        if (titleView instanceof TextView) {
            if (selectedTextColor != 0) {
                titleView.setTextColor(selectedTextColor);
                titleView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0,
                        R.drawable.blue_arrow,
                        0);
            } else {
                titleView.setTextColor(normalTextColor);
                titleView.setCompoundDrawablesWithIntrinsicBounds(0,
                        0,
                        R.drawable.arrow_bottom,
                        0);
            }
        }


        // Closing the window by any route runs this listener, which restores the title look and
        // reports the close as cancelled.
        popupWindow.showAsDropDown(anchor, 0, 0);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (titleView != null) {
                    titleView.setBackgroundColor(normalBackgroundColor);
                    if (titleView instanceof TextView) {
                        titleView.setTextColor(normalTextColor);
                        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
                    }
                }
                popupWindow.dismiss();
                listener.onPopupDismissed();
                listener.onPopupClosed(tag, true);
                anchor.setBackgroundColor(normalBackgroundColor);
            }
        });
        this.popupWindow.update();

        // A pick marks the row, writes its name into the title, reports the item fetched with
        // secondaryKey, then the adapter and anchor, and closes. The dismiss listener runs during
        // dismiss, so onPopupClosed gets true before the final call with false.
        father.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                filterListDropDownAdapter.setSelectedPosition(position);
                filterListDropDownAdapter.notifyDataSetInvalidated();
                if (titleView != null) {
                    titleView.setText(((DropDownItem) filterListDropDownAdapter.getItemAt(position, primaryKey)).getName());
                }
                listener.onItemSelected(filterListDropDownAdapter.getItemAt(position, secondaryKey), tag);
                listener.onSelectionApplied(filterListDropDownAdapter, anchor);
                popupWindow.dismiss();
                listener.onPopupClosed(tag, false);
                anchor.setBackgroundColor(normalBackgroundColor);
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
            }
        });
    }

    /**
     * 绑定数据 显示三列和获取选中位置之后实现改变位置效果
     *
     * @param listFath 所有第一个数据源
     * @param list     所有第二个数据源
     * @param grandson 所有第三个数据源
     */
    private void bindColumns(final ArrayList<ThreeLevelLinkageBean> listFath, final HashMap<Long, List<ThreeLevelLinkageBean>> list, final HashMap<Long, List<ThreeLevelLinkageBean>> grandson) {
        // New adapters on each call, starting from the committed positions. The son and grandson
        // adapters start on whatever the static row lists hold from the last use.
        final ThreeLevelDropDownAdapter fa = new ThreeLevelDropDownAdapter(context, listFath, 0, firstIndex);
        final ThreeLevelDropDownAdapter son = new ThreeLevelDropDownAdapter(context, sonItems, 1, secondIndex);
        final ThreeLevelDropDownAdapter grandSon = new ThreeLevelDropDownAdapter(context, grandSonItems, 2, thirdIndex);
        // Pending positions restart from the committed ones, so a fresh browse that ends in a
        // third-column click keeps the earlier columns.
        tempFirstIndex = firstIndex;
        tempSecondIndex = secondIndex;
        sonList.setVisibility(View.INVISIBLE);
        grandSonList.setVisibility(View.INVISIBLE);
        // Reopen the second column with the children of the committed first-level row when a
        // second-level choice exists.
        if (secondIndex != -1 && firstIndex < listFath.size()) {
            sonList.setVisibility(View.VISIBLE);
            sonItems = list.get(listFath.get(firstIndex).getId());
            if (sonItems != null && sonItems.size() > 0) {
                sonList.setVisibility(View.VISIBLE);
                son.setData(sonItems);
                son.notifyDataSetChanged();
            }
        } else {
            sonList.setVisibility(View.INVISIBLE);
        }
        // Likewise refill the third column from the committed second-level row; the size check
        // keeps secondIndex inside the current son list.
        if (thirdIndex != -1 && firstIndex < listFath.size()) {
            grandSonList.setVisibility(View.VISIBLE);
            if (sonItems != null && sonItems.size() > secondIndex) {
                grandSonItems = grandson.get(sonItems.get(secondIndex).getId());
            }
            if (grandSonItems != null && grandSonItems.size() > 0) {
                grandSonList.setVisibility(View.VISIBLE);
                grandSon.setData(grandSonItems);
                grandSon.notifyDataSetChanged();
            }
        } else {
            grandSonList.setVisibility(View.INVISIBLE);
        }
        sonList.setAdapter(son);
        // First column: position 0 is the synthetic "全部" row and commits at once, clearing the
        // deeper choices. Other rows stay pending until a deeper pick finishes.
        fatherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                selectedId = listFath.get(position).getId();
                String nameText = listFath.get(position).getName();
                if (position == 0) {
                    firstIndex = position;
                    secondIndex = -1;
                    thirdIndex = -1;
                } else {
                    tempFirstIndex = position;
                }
                fa.setSelectedPosition(position);
                fa.notifyDataSetChanged();
                // A row with children opens the second column with nothing selected and hides the
                // third. A row without children, such as the id-0 root, ends the choice here.
                sonItems = list.get(listFath.get(position).getId());
                if (sonItems != null && sonItems.size() > 0) {
                    sonList.setVisibility(View.VISIBLE);
                    grandSonList.setVisibility(View.INVISIBLE);
                    son.setData(sonItems);
                    son.setSelectedPosition(-1);
                    son.notifyDataSetChanged();
                } else {
                    // Closing first runs the dismiss listener, so onPopupClosed(tag, true) reaches
                    // the listener before the selection callbacks and the final onPopupClosed(tag,
                    // false).
                    popupWindow.dismiss();
                    if (nameText.equals("全部")) {
                        nameText = context.getString(R.string.lesson_category);
                    }
                    selectLevel = 1;
                    if (titleView != null) {
                        // The title shows the row's own name, with the root "全部" shown as "全部分类".
                        ThreeLevelLinkageBean linkageBean = (ThreeLevelLinkageBean) fa.getItemAt(position, primaryKey);
                        String name = linkageBean.name;
                        if (name != null && "全部".equals(name)) {
                            name = "全部分类";
                        }
                        titleView.setText(name);
                    }
                    listener.onItemSelected((ThreeLevelLinkageBean) fa.getItemAt(position, primaryKey), callbackTag);
                    listener.onSelectionApplied(fa, backgroundView);
                    popupWindow.dismiss();
                    listener.onPopupClosed(callbackTag, false);
                    if (backgroundView != null) {
                        backgroundView.setBackgroundColor(normalBackgroundColor);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
            }
        });
        // Second column: position 0 is the parent's "全部" row, and picking it commits the pending
        // first-level position.
        sonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                selectedId = sonItems.get(position).getId();
                String nameText = sonItems.get(position).getName();
                if (position == 0) {
                    secondIndex = position;
                    thirdIndex = -1;
                    firstIndex = tempFirstIndex;
                } else {
                    tempSecondIndex = position;
                }
                son.setSelectedPosition(position);
                son.notifyDataSetChanged();
                // A "全部" row has id 0, so this lookup returns the empty list under key 0 and the
                // leaf path below runs.
                grandSonItems = grandson.get(sonItems.get(position).getId());
                // For "全部", the reported id and the title come from the parent row. Example: "全部"
                // under A (id 5) sets selectedId to 5 and the title to A's name.
                if (nameText.equals("全部")) {
                    selectedId = sonItems.get(position).getParentId();
                    for (int i = 0; i < listFath.size(); i++) {
                        if (sonItems.get(position).getParentId() == listFath.get(i).getId()) {
                            nameText = listFath.get(i).getName();
                        }
                    }
                }

                if (grandSonItems != null && grandSonItems.size() > 0) {
                    grandSonList.setVisibility(View.VISIBLE);
                    grandSon.setData(grandSonItems);
                    grandSon.setSelectedPosition(-1);
                    grandSon.notifyDataSetChanged();
                } else {
                    popupWindow.dismiss();
                    selectLevel = 1;
                    if (titleView != null) {
                        titleView.setText(nameText);
                    }
                    // A "全部" row is reported under its parent's name, which is set on the bean
                    // that getItemAt returns.
                    ThreeLevelLinkageBean re = (ThreeLevelLinkageBean) son.getItemAt(position, primaryKey);
                    if ("全部".equals(sonItems.get(position).getName())) {
                        re.setName(nameText);
                    }
                    listener.onItemSelected(re, callbackTag);
                    listener.onSelectionApplied(son, backgroundView);
                    popupWindow.dismiss();
                    listener.onPopupClosed(callbackTag, false);
                    if (backgroundView != null) {
                        backgroundView.setBackgroundColor(normalBackgroundColor);
                    }

                }
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
            }
        });
        // A third-column click always ends the choice: its position and both pending positions
        // become committed.
        grandSonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                thirdIndex = position;
                secondIndex = tempSecondIndex;
                firstIndex = tempFirstIndex;
                popupWindow.dismiss();
                String nameText = grandSonItems.get(position).getName();
                // "全部" gives level 2 and takes the second-level parent's name as the title; any
                // other row gives level 3. Both branches store the row's parentId in selectedId.
                if (nameText.equals("全部")) {
                    selectLevel = 2;
                    selectedId = grandSonItems.get(position).getParentId();
                    for (int i = 0; i < sonItems.size(); i++) {
                        if (grandSonItems.get(position).getParentId() == sonItems.get(i).getId()) {
                            nameText = sonItems.get(i).getName();
                        }
                    }
                } else {
                    selectLevel = 3;
                    selectedId = grandSonItems.get(position).getParentId();
                }
                grandSon.setSelectedPosition(position);
                if (titleView != null)
                    titleView.setText(nameText);
                ThreeLevelLinkageBean re = (ThreeLevelLinkageBean) grandSon.getItemAt(position, primaryKey);
                if ("全部".equals(grandSonItems.get(position).getName())) {
                    re.setName(nameText);
                }
                listener.onItemSelected(re, callbackTag);
                listener.onSelectionApplied(grandSon, backgroundView);
                popupWindow.dismiss();
                listener.onPopupClosed(callbackTag, false);
                if (backgroundView != null) {
                    backgroundView.setBackgroundColor(normalBackgroundColor);
                }
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
            }
        });
        // Single-choice mode lets the first and third columns keep one row checked.
        fatherList.setAdapter(fa);
        fatherList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        grandSonList.setAdapter(grandSon);
        grandSonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }


    public boolean isPopupShowing() {
        // False until a show method has created a window.
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Reports a null item tagged "filter" and then closes the window, which runs its dismiss
     * listener. It then reports the close as cancelled under the current tag and resets the anchor
     * and arrow. Each step checks for null, so this can run before any show or after release.
     */
    public void dismissPopup() {
        if (listener != null) {
            listener.onItemSelected(null, "filter");
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (listener != null) {
            listener.onPopupClosed(callbackTag, true);
        }
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(normalBackgroundColor);
        }
        if (titleView != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
        }
    }

    /**
     * Afterwards the color setters need context, and an open popup's handlers need listener, so
     * both would throw NullPointerException; call this only once popups are finished.
     */
    public void release() {
        context = null;
        listener = null;
    }

    public void setSelectedTextColor(int selectedTextColorId) {
        // Resolves the resource id to a color at once, so context must be set; the field is
        // static, so the result applies to every instance.
        selectedTextColor = context.getResources().getColor(selectedTextColorId);
    }

    public void setSelectedBackgroundColor(int selectedBackgroundColorId) {
        // Stored per instance; leaving it 0 keeps anchors at the normal background while open.
        selectedBackgroundColor = context.getResources().getColor(selectedBackgroundColorId);
    }

    public void setVisibleRows(int visibleRows) {
        // Read only by showAdapterPopup when sizing its list.
        this.visibleRowsDefault = visibleRows;
    }


    public void setSecondaryKey(String secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setDismissEnabled(Boolean dismissEnabled) {
        this.dismissEnabled = dismissEnabled;
    }

    public void setNormalTextColor(int normalTextColorId) {
        // Static, like the other normal color; every dismiss listener restores the title to it.
        normalTextColor = context.getResources().getColor(normalTextColorId);
    }

    public void setNormalBackgroundColor(int normalBackgroundColorId) {
        normalBackgroundColor = context.getResources().getColor(normalBackgroundColorId);
    }


    /**
     * 弹出显示自定义内容视图的弹窗
     */
    public void showPopup(int width, int height, View contentView, View convertView, final View firstView, final TextView titleView, final String tag, boolean dropDown) {
        // Same handover as the other show methods: an open window is closed and reported as
        // cancelled first.
        if ((this.titleView != null) && (this.popupWindow != null) &&
                this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            this.listener.onPopupClosed(tag, true);
            firstView.setBackgroundColor(normalBackgroundColor);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);

            this.titleView = null;
        }
        this.backgroundView = firstView;
        this.titleView = titleView;
        this.callbackTag = tag;
        // This mode hides the list panel and shows the frame that hosts convertView.
        final LinearLayout popupView = contentView.findViewById(R.id.employeesquery_popupwindow);
        RelativeLayout frame = contentView.findViewById(R.id.frame);
        fatherList = contentView.findViewById(R.id.listview_father);
        sonList = contentView.findViewById(R.id.listview_son);
        grandSonList = contentView.findViewById(R.id.listview_grand_son);
        popupView.setVisibility(View.GONE);
        frame.setVisibility(View.VISIBLE);
        // Removing before adding lets the same convertView be shown again by a later call without
        // an already-has-parent error from this frame.
        frame.removeView(convertView);
        frame.addView(convertView);
        // Setting a click listener makes the frame clickable, so taps on it are consumed here and
        // only tracked.
        frame.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (titleView instanceof TextView) {
            if (selectedTextColor != 0) {
                titleView.setTextColor(selectedTextColor);
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_arrow, 0);
            } else {
                titleView.setTextColor(normalTextColor);
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
            }
        }

        if (dismissEnabled) {
            this.dismissView = contentView.findViewById(R.id.dissmiss);
            if (dismissView != null) {
                dismissView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        listener.onPopupDismissed();
                        listener.onPopupClosed(tag, true);
                        firstView.setBackgroundColor(normalBackgroundColor);
                        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else {
            dismissView = contentView.findViewById(R.id.dissmiss);
            dismissView.setVisibility(View.GONE);
        }

        // Full width here, whatever the width argument says.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (selectedBackgroundColor != 0) {
            firstView.setBackgroundColor(selectedBackgroundColor);
        } else {
            firstView.setBackgroundColor(normalBackgroundColor);
        }
        popupWindow.showAsDropDown(firstView, 0, 0);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (titleView != null) {
                    titleView.setBackgroundColor(normalBackgroundColor);
                    if (titleView instanceof TextView) {
                        titleView.setTextColor(normalTextColor);
                        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
                    }
                }
                popupWindow.dismiss();
                listener.onPopupDismissed();
                listener.onPopupClosed(tag, true);
                firstView.setBackgroundColor(normalBackgroundColor);
            }
        });
        this.popupWindow.update();
    }

    /**
     * 弹出三级联动弹窗，并更新标题和背景视图的状态
     */
    public void showThreeLevelPopup(int width, int height, List<ThreeLevelLinkageBean> list, View firstView, View convertView, View backgroundView, TextView titleView, final String tag, boolean dropDown) {
        // Same handover as the other show methods: an open window is closed and reported as
        // cancelled first.
        if ((this.titleView != null) && (this.popupWindow != null) &&
                this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            this.listener.onPopupClosed(tag, true);
            backgroundView.setBackgroundColor(normalBackgroundColor);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
            this.titleView = null;
        }
        this.backgroundView = backgroundView;
        this.titleView = titleView;
        this.callbackTag = tag;
        // Column views are bound before sortId and bindColumns run; the frame is hidden, and only
        // the first column shows until a row is picked.
        fatherList = firstView.findViewById(R.id.listview_father);
        sonList = firstView.findViewById(R.id.listview_son);
        grandSonList = firstView.findViewById(R.id.listview_grand_son);

        RelativeLayout frame = firstView.findViewById(R.id.frame);
        LinearLayout popupView = firstView.findViewById(R.id.employeesquery_popupwindow);
        frame.setVisibility(View.GONE);
        fatherList.setVisibility(View.VISIBLE);
        sonList.setVisibility(View.INVISIBLE);
        grandSonList.setVisibility(View.INVISIBLE);
        popupView.setVisibility(View.VISIBLE);
        // Rebuilds the shared tree from the given list on every call.
        sortId(list);

        if (dismissEnabled) {
            this.dismissView = firstView.findViewById(R.id.dissmiss);
            if (dismissView != null) {
                // This dismiss view only closes the window and resets the background; the dismiss
                // listener sends the callbacks.
                dismissView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        backgroundView.setBackgroundColor(normalBackgroundColor);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else {
            dismissView = firstView.findViewById(R.id.dissmiss);
            dismissView.setVisibility(View.GONE);
        }
        bindColumns(firstLevelItems, secondLevelItems, thirdLevelItems);
        // firstView is the content and backgroundView is the anchor the window drops below.
        popupWindow = new PopupWindow(firstView,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        if (selectedBackgroundColor != 0) {
            backgroundView.setBackgroundColor(selectedBackgroundColor);
        } else {
            backgroundView.setBackgroundColor(normalBackgroundColor);
        }
        if (titleView instanceof TextView) {
            if (selectedTextColor != 0) {
                titleView.setTextColor(selectedTextColor);
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_arrow, 0);
            } else {
                titleView.setTextColor(normalTextColor);
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
            }
        }
        popupWindow.showAsDropDown(backgroundView, 0, 0);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (titleView != null) {
                    titleView.setBackgroundColor(normalBackgroundColor);
                    if (titleView instanceof TextView) {
                        titleView.setTextColor(normalTextColor);
                        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_bottom, 0);
                    }
                }
                popupWindow.dismiss();
                listener.onPopupDismissed();
                listener.onPopupClosed(tag, true);
                backgroundView.setBackgroundColor(normalBackgroundColor);
            }
        });
        this.popupWindow.update();
    }

    /**
     * 弹出三级联动弹窗，不改变标题和背景视图的状态
     */
    public void showThreeLevelPopupBelow(int width, int height, List<ThreeLevelLinkageBean> list, View firstView, View convertView, View backgroundView, TextView titleView, final String tag, boolean dropDown) {
        // Unlike showThreeLevelPopup, an open window is closed without checking titleView.
        // titleView and backgroundView are not updated, so the click handlers keep those left by
        // an earlier show call, or null.
        if ((this.popupWindow != null) &&
                this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            this.listener.onPopupClosed(tag, true);
        }
        this.callbackTag = tag;
        fatherList = firstView.findViewById(R.id.listview_father);
        sonList = firstView.findViewById(R.id.listview_son);
        grandSonList = firstView.findViewById(R.id.listview_grand_son);

        RelativeLayout frame = firstView.findViewById(R.id.frame);
        LinearLayout popupView = firstView.findViewById(R.id.employeesquery_popupwindow);
        frame.setVisibility(View.GONE);
        fatherList.setVisibility(View.VISIBLE);
        sonList.setVisibility(View.INVISIBLE);
        grandSonList.setVisibility(View.INVISIBLE);
        popupView.setVisibility(View.VISIBLE);
        sortId(list);

        if (dismissEnabled) {
            this.dismissView = firstView.findViewById(R.id.dissmiss);
            if (dismissView != null) {
                dismissView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else {
            dismissView = firstView.findViewById(R.id.dissmiss);
            dismissView.setVisibility(View.GONE);
        }
        bindColumns(firstLevelItems, secondLevelItems, thirdLevelItems);
        popupWindow = new PopupWindow(firstView,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // No colors change on show or dismiss here; the dismiss listener only reports the close.
        popupWindow.showAsDropDown(backgroundView, 0, 0);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                listener.onPopupDismissed();
                listener.onPopupClosed(tag, true);
            }
        });
        this.popupWindow.update();
    }
}
