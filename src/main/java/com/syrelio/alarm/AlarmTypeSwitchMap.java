package com.syrelio.alarm;

import com.syrelio.model.AlarmDismissal;

// Maps dismissal type ordinals to switch case labels.
public final class AlarmTypeSwitchMap {
    /**
     * Indexed by Type ordinal; constants not set below stay 0 and match no case label.
     */
    public static final int[] $SwitchMap$com$syrelio$model$AlarmDismissal$Type = new int[AlarmDismissal.Type.values().length];

    static {
        $SwitchMap$com$syrelio$model$AlarmDismissal$Type[AlarmDismissal.Type.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$syrelio$model$AlarmDismissal$Type[AlarmDismissal.Type.BARCODE.ordinal()] = 2;
    }
}
