package com.torveria.duapp.modules.rn.tr

/** A package whose bundle does not match its secret. */
class ValidateException(message: String) : Exception(message)
