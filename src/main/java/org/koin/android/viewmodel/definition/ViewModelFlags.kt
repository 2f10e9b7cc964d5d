/*
 * Tags a bean definition as a ViewModel in its properties map.
 */
package org.koin.android.viewmodel.definition

import org.koin.core.definition.BeanDefinition

fun BeanDefinition<*>.setIsViewModel() {
    properties["isViewModel"] = true
}
