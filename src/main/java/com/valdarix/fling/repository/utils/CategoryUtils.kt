/*
 * Maps a category record to the domain category, copying its fields and adding the mature-content
 * level the caller chose.
 */
package com.valdarix.fling.repository.utils

import com.valdarix.fling.domain.data.BookCategory
import com.valdarix.fling.domain.usecase.MatureContentLevel
import com.valdarix.fling.firerepository.pdo.CategoryPdo

fun CategoryPdo.toBookCategory(matureIcon: MatureContentLevel): BookCategory =
    BookCategory(
        id = id,
        title = title,
        image = image,
        isMain = isMain,
        matureIcon = matureIcon,
    )
