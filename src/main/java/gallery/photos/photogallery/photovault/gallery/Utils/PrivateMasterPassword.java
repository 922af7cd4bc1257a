/*
 * Supplies three fixed lists of four single-digit strings, each built by its own getter.
 */
package gallery.photos.photogallery.photovault.gallery.Utils;

import java.util.ArrayList;

public class PrivateMasterPassword {
    /**
     * Each getter overwrites its field with a new list on every call, so changes a caller makes to
     * a returned list do not carry over to the next call.
     */
    ArrayList<String> DimensionUnit, noneSelected, ThemeModes;

    public ArrayList<String> GetArrayListA() {
        DimensionUnit = new ArrayList<String>();
        DimensionUnit.add("5");
        DimensionUnit.add("2");
        DimensionUnit.add("6");
        DimensionUnit.add("9");

        return DimensionUnit;
    }

    public ArrayList<String> GetArrayListB() {
        noneSelected = new ArrayList<String>();
        noneSelected.add("4");
        noneSelected.add("8");
        noneSelected.add("6");
        noneSelected.add("5");
        return noneSelected;
    }

    public ArrayList<String> GetArrayListC() {
        ThemeModes = new ArrayList<String>();
        ThemeModes.add("7");
        ThemeModes.add("5");
        ThemeModes.add("9");
        ThemeModes.add("2");
        return ThemeModes;
    }
}
