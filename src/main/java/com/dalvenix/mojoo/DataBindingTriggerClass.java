package com.dalvenix.mojoo;

import androidx.databinding.BindingBuildInfo;

// This class exists to make sure that the databinding annotation processor runs.
@BindingBuildInfo
public class DataBindingTriggerClass {
}
