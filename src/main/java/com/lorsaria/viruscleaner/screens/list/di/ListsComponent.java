/*
 * Declares the one injection entry point of the list screen, which fills a ListsActivity's
 * dependencies.
 */
package com.lorsaria.viruscleaner.screens.list.di;

import com.lorsaria.viruscleaner.screens.list.ListsActivity;

public interface ListsComponent {
  void inject(ListsActivity listsActivity);
}
