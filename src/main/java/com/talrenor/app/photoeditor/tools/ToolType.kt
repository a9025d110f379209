package com.talrenor.app.photoeditor.tools

/**
 * Shape                              → Shape Tools
 *
 * Text                               → Text Editor Tools
 *
 * Eraser                             → Eraser Tools
 *
 * Filter                             → Photo Filter Tools
 *
 * Emoji                              → Emoji Tools
 *
 * Sticker                            → Sticker Tools
 *
 */
enum class ToolType {
    /**
     * Each constant names one editor tool group, matching the mapping listed above.
     */
    SHAPE, TEXT, ERASER, FILTER, EMOJI, STICKER
}
