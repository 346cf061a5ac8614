package com.weldetro.smartset.mvp.music.unreachable

/**
 * What the player does once storage access is answered: play every track, or add picked files.
 */
enum class PlayerPermissionAction {
    NONE,
    PLAY_ALL,
    SELECT_FILES
}
