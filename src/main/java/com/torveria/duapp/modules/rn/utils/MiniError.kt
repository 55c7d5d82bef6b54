/*
 * The ways that loading or updating a mini program can fail.
 */
package com.torveria.duapp.modules.rn.utils

enum class MiniError { Unknown, InterceptError, NotSupport, LoadFail, CheckUpdateFail, MiniNotFound, UnZipFail, IllegalLocalBundle, ValidateFail }
