/*
 * Declares the one injection entry point that fills a DetailBelow23Activity's fields.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.di;

import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;

public interface DetailBelow23Component {
    void inject(DetailBelow23Activity activity);
}
