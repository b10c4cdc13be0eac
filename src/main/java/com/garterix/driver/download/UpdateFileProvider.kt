/*
 * FileProvider subclass with no overrides that keeps the base behavior unchanged.
 */
package com.garterix.driver.download

import androidx.core.content.FileProvider

class UpdateFileProvider : FileProvider() {
}
