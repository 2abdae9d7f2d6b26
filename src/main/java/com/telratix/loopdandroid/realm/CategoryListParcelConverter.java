/*
 * Converts each Category in a list to and from a Parcel for RealmListParcelConverter by wrapping
 * it with Parcels.wrap on write and unwrapping it on read.
 */
package com.telratix.loopdandroid.realm;

import android.os.Parcel;

import com.telratix.loopdandroid.model.Category;

import org.parceler.Parcels;

public class CategoryListParcelConverter extends RealmListParcelConverter<Category>  {
    @Override
    public void itemToParcel(Category category, Parcel dest) {
        dest.writeParcelable(Parcels.wrap(category), 0);
    }
    @Override
    public Category itemFromParcel(Parcel in) {
        // The cast holds only for entries that itemToParcel wrote.
        return (Category)  Parcels.unwrap(in.readParcelable(Category.class.getClassLoader()));
    }
}
