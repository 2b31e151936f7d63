package com.syrelio.ui.firsttimeinstallpermission

import androidx.lifecycle.ViewModel

/**
 * The first-install screen keeps no state of its own; its answer goes to the preferences.
 */
class FirstTimeInstallPermissionViewModel : ViewModel()
