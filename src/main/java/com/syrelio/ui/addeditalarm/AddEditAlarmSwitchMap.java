package com.syrelio.ui.addeditalarm;

import com.syrelio.model.AlarmSound;

// Maps sound type ordinals to switch case labels.
public final class AddEditAlarmSwitchMap {
    /**
     * Indexed by Type ordinal; labels start at 1, so a constant not set below keeps 0 and matches
     * no case.
     */
    public static final int[] $SwitchMap$com$syrelio$model$AlarmSound$Type = new int[AlarmSound.Type.values().length];

    static {
        $SwitchMap$com$syrelio$model$AlarmSound$Type[AlarmSound.Type.MUSIC_TYPE.ordinal()] = 1;
        $SwitchMap$com$syrelio$model$AlarmSound$Type[AlarmSound.Type.RINGTONE_TYPE.ordinal()] = 2;
        $SwitchMap$com$syrelio$model$AlarmSound$Type[AlarmSound.Type.SILENT_TYPE.ordinal()] = 3;
        $SwitchMap$com$syrelio$model$AlarmSound$Type[AlarmSound.Type.DEFAULT.ordinal()] = 4;
    }
}
