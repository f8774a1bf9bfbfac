/*
 * Mutable holder for a linkage picker: its item list, the chosen value, the chosen index and
 * whether the picker is open. Setters store what they get without checks, and nothing here keeps
 * selection, selectedIndex and items in step. Callers must update them together.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import java.util.List;

public class LinkageState {

    /**
     * Null until setItems is called; the reference is kept as given, so later changes to that list
     * show here.
     */
    private List<LinkageItem> items;

    private LinkageValue selection;

    /**
     * Defaults to 0, which reads as the first item rather than as no selection.
     */
    private int selectedIndex;

    private boolean expanded;

    public List<LinkageItem> getItems() {
        return items;
    }

    public LinkageValue getSelection() {
        return selection;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setItems(List<LinkageItem> items) {
        this.items = items;
    }

    public void setSelection(LinkageValue selection) {
        this.selection = selection;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * An id and label pair; id is 0 and label null until set.
     */
    public static class LinkageValue {
        private int id;
        private String label;

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }


    /**
     * One picker entry with name, title, code and level, all stored without validation.
     */
    public static class LinkageItem {
        private String name;

        private String title;

        private String code;

        /**
         * A plain int with no range check; 0 until set.
         */
        private int level;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }

        public int getLevel() {
            return level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
