/*
 * Holds a lookup table, filled once when the class loads, that turns a TurnOfMethodType constant's
 * ordinal into a small case number for a switch.
 */
package com.syrelio.ui.alarmalert;

import com.syrelio.model.TurnOfMethod;

// Maps dismissal type ordinals to switch case labels.
public final class AlarmAlertSwitchMap {
    /**
     * One slot per enum constant; any constant not set below keeps 0 and matches no case label.
     */
    public static final int[] $SwitchMap$com$syrelio$model$AlarmDismissal$Type = new int[TurnOfMethod.TurnOfMethodType.values().length];

    static {
        $SwitchMap$com$syrelio$model$AlarmDismissal$Type[TurnOfMethod.TurnOfMethodType.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$syrelio$model$AlarmDismissal$Type[TurnOfMethod.TurnOfMethodType.BARCODE.ordinal()] = 2;
    }
}
