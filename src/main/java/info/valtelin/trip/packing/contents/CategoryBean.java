package info.valtelin.trip.packing.contents;

import androidx.databinding.BaseObservable;

import java.io.Serializable;

/**
 * Master category. categoryId goes to the int column category_id; id holds the _id text read
 * back from the cursor.
 */
public class CategoryBean extends BaseObservable implements Serializable {
    private int categoryId;
    private String categoryName;
    private String id;

    public int getCategoryId() {
        return categoryId;
    }
    public String getCategoryName() {
        return categoryName;
    }
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    public void setId(String id) {
        this.id = id;
    }
}
