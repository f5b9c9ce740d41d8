/*
 * Abstract activity base that makes every subclass an MVP view.
 */
package com.telrilix.mcpecentermods.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {
}
