package app.callbacks;

import app.viewbinding.ItemCategoryAffiliateBinding;
import app.viewbinding.ServicesItemBinding;
import ir.hi.driver.models.marketer.CategoryItem;

import java.util.HashMap;

/**
 * Receives the marketer's picks from CategoryAdapter and ServicesAdapter: a category row that was
 * selected, and a service row whose register form was filled in (params serviceId, customerName,
 * customerMobile).
 */
public interface ServiceSelectionListener {

    /**
     * binding holds the views of the row that was selected.
     */
    void onCategorySelected(CategoryItem item, ItemCategoryAffiliateBinding binding);

    /**
     * params holds serviceId, customerName and customerMobile. binding holds the views of the
     * submitted row.
     */
    void onServiceSubmitted(HashMap<String, String> params, ServicesItemBinding binding);
}
