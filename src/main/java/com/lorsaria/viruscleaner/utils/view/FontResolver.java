/*
 * Maps a numeric font style to a font asset file name, returning null in edit mode.
 */
package com.lorsaria.viruscleaner.utils.view;

public class FontResolver {

    public static String fontFileName(int textStyle, boolean editModeInfo) {
        String fontName = null;
        if (!editModeInfo) {
            // Style 1 gives semibold, 3 gives medium and 4 gives light; 0, 2 and any other value
            // fall to the default regular file.
            switch (textStyle) {
                case 1:
                    fontName = "poppins_semibold.ttf";
                    break;
                default:
                    fontName = "poppins_regular.ttf";
                    break;
                case 3:
                    fontName = "poppins_medium.ttf";
                    break;
                case 4:
                    fontName = "poppins_light.ttf";
                    break;
            }
        }
        return fontName;
    }
}
