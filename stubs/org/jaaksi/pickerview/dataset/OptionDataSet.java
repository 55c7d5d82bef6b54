// Stand-in for jaaksi PickerView (org.jaaksi.pickerview), which no registry serves: one option of a picker column, with the options of the next column under it.
package org.jaaksi.pickerview.dataset;

import java.util.List;

public interface OptionDataSet {
    CharSequence getCharSequence();

    String getValue();

    List<? extends OptionDataSet> getSubs();
}
