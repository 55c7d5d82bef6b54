/*
 * The outcomes of opening a mini program: UnInstall, Success or OpenFail.
 */
package com.torveria.duapp.modules.rn.modules.bridge

enum class MiniOpenResult { UnInstall, Success, OpenFail }
