/*
 * A RatingBar subclass that also carries an integer ratingValue with a getter and setter. The
 * constructors only pass their arguments on to RatingBar.
 */
package com.melravex.communal.library.widget.StarView4DataBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class CustomRatingBar extends RatingBar{
    /**
     * This is kept apart from the bar's own float rating, and nothing in this class ties the two
     * together.
     */
    int ratingValue;

    public int getRatingValue() {
        return ratingValue;
    }

    public void setRatingValue(int ratingValue) {
        this.ratingValue = ratingValue;
    }


    public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomRatingBar(Context context) {
        super(context);

    }
}
