// Stand-in for Android-PickerView (com.bigkoo.pickerview): only what the app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/** One column, or three linked ones (the second and third lists are indexed by the choices before them). */
public class OptionsPickerView extends BasePickerView implements NumberPicker.OnValueChangeListener {
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private int select1, select2, select3;
    private NumberPicker picker1, picker2, picker3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<?> items) {
        setPicker(items, null, null);
    }

    public void setPicker(List<?> items1, List<? extends List<?>> items2, List<? extends List<? extends List<?>>> items3) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select1 = option1;
        select2 = option2;
        select3 = option3;
    }

    @Override
    protected void initColumns(LinearLayout row) {
        picker1 = addColumn(row, this);
        fill(picker1, texts(items1), 0, select1);
        if (items2 != null) {
            picker2 = addColumn(row, this);
        }
        if (items3 != null) {
            picker3 = addColumn(row, this);
        }
        refreshLinked(select2, select3);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == picker1) {
            refreshLinked(0, 0);
        } else if (picker == picker2) {
            refreshLinked(newVal, 0);
        }
    }

    private void refreshLinked(int option2, int option3) {
        int option1 = picker1.getValue();
        if (picker2 != null) {
            fill(picker2, texts(at(items2, option1)), 0, option2);
        }
        if (picker3 != null) {
            fill(picker3, texts(at(at(items3, option1), picker2 == null ? 0 : picker2.getValue())), 0, option3);
        }
    }

    @Override
    protected void returnData(View submit) {
        options.optionsSelectListener.onOptionsSelect(picker1.getValue(),
                picker2 == null ? 0 : picker2.getValue(), picker3 == null ? 0 : picker3.getValue(), submit);
    }

    private static <T> T at(List<? extends T> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : null;
    }

    /** IPickerViewData items show their picker text, others toString(); an empty column shows one blank row. */
    private static String[] texts(List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(1, size)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }
}
