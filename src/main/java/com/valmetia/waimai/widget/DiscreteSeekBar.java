/*
 * Listens to itself from construction on, so every progress change, whether from a drag or from
 * setProgress, goes to the transformer when one is set. The value transform returns is not used.
 */
package com.valmetia.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar whose NumericTransformer sees each value it is moved to.
 */
public class DiscreteSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private NumericTransformer transformer;

    public interface NumericTransformer {
        int transform(int value);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting another OnSeekBarChangeListener later replaces this one and stops the
        // transformer calls.
        setOnSeekBarChangeListener(this);
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (transformer != null) {
            transformer.transform(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
