/*
 * Pairs a data version number with three lists of master beans: activities, categories and items.
 * MasterLists is an inner class, so each of its instances needs an enclosing MasterJsonBean, as in
 * bean.new MasterLists(). Unlike the beans it holds, this class is not Serializable.
 */
package info.valtelin.trip.packing.contents;

import java.util.ArrayList;
import java.util.List;

public class MasterJsonBean {
    private int dataVersion;
    private MasterLists masterLists;

    /**
     * Stores both arguments as given.
     */
    public MasterJsonBean(int dataVersion, MasterLists masterLists) {
        this.dataVersion = dataVersion;
        this.masterLists = masterLists;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public MasterLists getMasterLists() {
        return masterLists;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setMasterLists(MasterLists masterLists) {
        this.masterLists = masterLists;
    }

    public class MasterLists {
        private List<ActivityBean> activityList;
        private List<CategoryBean> categoryList;
        private List<ItemBean> itemList;

        /**
         * Starts with three empty ArrayLists, so each getter returns a list rather than null until
         * a setter replaces it.
         */
        public MasterLists() {
            activityList = new ArrayList<>();
            categoryList = new ArrayList<>();
            itemList = new ArrayList<>();
        }
        public List<ActivityBean> getActivityList() {
            return activityList;
        }
        public List<CategoryBean> getCategoryList() {
            return categoryList;
        }
        public List<ItemBean> getItemList() {
            return itemList;
        }

        /**
         * The setters keep the caller's list itself, so later changes to that list show through
         * the getters.
         */
        public void setActivityList(List<ActivityBean> activityList) {
            this.activityList = activityList;
        }
        public void setCategoryList(List<CategoryBean> categoryList) {
            this.categoryList = categoryList;
        }
        public void setItemList(List<ItemBean> itemList) {
            this.itemList = itemList;
        }
    }
}
