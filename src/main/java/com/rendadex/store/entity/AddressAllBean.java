/*
 * Models a three-level region tree read from address.json, made of provinces, their cities and
 * each city's districts. Every level has an id and a label, and every level but the last has a
 * children list. Each level returns its label as picker text, so a linked picker can show one
 * column per level.
 */
package com.rendadex.store.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of address.json, with its cities and each city's districts; the pickers show label.
 */
public class AddressAllBean implements IPickerViewData {
    private String id;
    private String label;
    /**
     * Stays null until setChildren is called, so code walking the tree meets null here for a
     * province with no cities set.
     */
    private List<CityBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    public void setChildren(List<CityBean> children) {
        this.children = children;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }

    /**
     * The second level: one city, whose children are its districts.
     */
    public static class CityBean implements IPickerViewData {
        private String id;
        private String label;
        private List<AreaBean> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<AreaBean> getChildren() {
            return children;
        }

        public void setChildren(List<AreaBean> children) {
            this.children = children;
        }

        @Override
        public String getPickerViewText() {
            return label;
        }

        /**
         * The leaf level: a district with no children of its own.
         */
        public static class AreaBean implements IPickerViewData {
            private String id;
            private String label;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            @Override
            public String getPickerViewText() {
                return label;
            }
        }
    }
}
