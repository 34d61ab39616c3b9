package com.belvador.mhts.activity.setting;

/**
 * Held by MySettingFragment, which only constructs it.
 */
public class ToggleStatus {
}
