/*
 * Lets an activity name its view binding only as a type argument: onCreate reads it by reflection,
 * invokes the binding's static inflate(LayoutInflater) and shows its root, so subclasses may use
 * binding only after super.onCreate. bindingClass reads only the direct superclass, so a class
 * extending a subclass of BaseActivity breaks the cast.
 */
package com.talnetor.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The binding class that [type]'s superclass takes as its first type argument.
 */
internal fun bindingClass(type: Class<*>): Class<*> =
    (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>

/**
 * Inflates the binding named by the subclass's type argument and sets it as the content view.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingClass(javaClass).getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(binding.root)
    }
}
