package rn.mini.host.core.file

import com.torveria.duapp.modules.rn.modules.storage.IMiniStorage

/** A mini program's key-value file, as the host app provides it. */
interface MiniFile : IMiniStorage
