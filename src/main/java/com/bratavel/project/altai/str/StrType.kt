/*
 * Three text types: big, small and default, as a plain enum.
 */
package com.bratavel.project.altai.str

/**
 * 文字的类型，分别为大、小、默认
 */
enum class StrType {
    BIG, SMALL, DEFAULT
}
