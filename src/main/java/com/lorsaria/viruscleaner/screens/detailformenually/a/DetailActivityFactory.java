package com.lorsaria.viruscleaner.screens.detailformenually.a;

import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;

/**
 * Supplies the activity held by the module.
 */
public final class DetailActivityFactory implements a.a.b_2 {
    private final DetailModule module;

    public DetailActivityFactory(DetailModule module2) {
        assert module2 != null;
        this.module = module2;
    }

    @Override
    public Object get() {
        return provideActivity();
    }

    public static a.a.b_2<DetailManualActivity> create(DetailModule module2) {
        return new DetailActivityFactory(module2);
    }

    public DetailManualActivity provideActivity() {
        return a.a.c.a(this.module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
