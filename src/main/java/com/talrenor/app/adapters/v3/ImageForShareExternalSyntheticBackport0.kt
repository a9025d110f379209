/*
 * Declares an empty class with no members or behavior.
 */
package com.talrenor.app.adapters.v3

class ImageForShareExternalSyntheticBackport0
