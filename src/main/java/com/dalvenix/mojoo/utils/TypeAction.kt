package com.dalvenix.mojoo.utils

/**
 * The kind of edit an ActionTemplate records. No code names a constant of it.
 */
enum class TypeAction
