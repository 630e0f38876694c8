/*
 * Return type of the animation component's builder, exposing only member injection into the
 * animation activity.
 */
package com.lorsaria.viruscleaner.screens.animation.injection;

import com.lorsaria.viruscleaner.screens.animation.AnimtionsActivity;

public interface ActivityInjector {
  void injectMembers(AnimtionsActivity activity);
}
