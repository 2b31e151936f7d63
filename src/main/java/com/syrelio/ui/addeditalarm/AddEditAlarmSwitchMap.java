/*
 * Builds, once at class load, a table from each Sound.SoundType ordinal to a case number from 1 to
 * 4, so reordering the enum does not change the mapping.
 */
package com.syrelio.ui.addeditalarm;

import com.syrelio.model.Sound;

// Maps sound type ordinals to switch case labels.
public final class AddEditAlarmSwitchMap {
    /**
     * Sized to the enum's constant count; a constant left unset reads 0 and matches none of the
     * labels.
     */
    public static final int[] $SwitchMap$com$syrelio$model$Sound$SoundType = new int[Sound.SoundType.values().length];

    static {
        $SwitchMap$com$syrelio$model$Sound$SoundType[Sound.SoundType.MUSIC_TYPE.ordinal()] = 1;
        $SwitchMap$com$syrelio$model$Sound$SoundType[Sound.SoundType.RINGTONE_TYPE.ordinal()] = 2;
        $SwitchMap$com$syrelio$model$Sound$SoundType[Sound.SoundType.SILENT_TYPE.ordinal()] = 3;
        $SwitchMap$com$syrelio$model$Sound$SoundType[Sound.SoundType.DEFAULT.ordinal()] = 4;
    }
}
