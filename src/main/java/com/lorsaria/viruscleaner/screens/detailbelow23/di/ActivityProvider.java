package com.lorsaria.viruscleaner.screens.detailbelow23.di;

import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;

public final class ActivityProvider implements a.a.b_2 {
    private final DetailBelow23Module module;

    public ActivityProvider(DetailBelow23Module module) {
        assert module != null;
        this.module = module;
    }

    public static a.a.b_2<DetailBelow23Activity> create(DetailBelow23Module module) {
        return new ActivityProvider(module);
    }

    /**
     * Returns the activity the module was built with. The message passed alongside covers a null
     * result.
     */
    public DetailBelow23Activity provide() {
        return a.a.c.a(
                module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The untyped get simply forwards to provide.
     */
    @Override
    public Object get() {
        return provide();
    }
}
