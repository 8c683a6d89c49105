package com.common.design;

public final class R {
	
	public static final class anim {
		public static final int material_dialog_in_anim = 0x7f050011;
		public static final int material_dialog_out_anim = 0x7f050012;
	}
	
	public static final class attr {
		public static final int color_checked = 0x7f010140;
		public static final int color_tick = 0x7f01013f;
		public static final int color_unchecked = 0x7f010141;
		public static final int color_unchecked_stroke = 0x7f010142;
		public static final int draw_circle = 0x7f01013c;
		public static final int duration = 0x7f01013d;
		public static final int enable = 0x7f01013b;
		public static final int stroke_width = 0x7f01013e;
	}
	
	public static final class color {
		public static final int black_de = 0x7f0c000e;
		public static final int card_shadow = 0x7f0c001b;
		public static final int colorPrimary = 0x7f0c001d;
	}
	
	public static final class dimen {
		public static final int action_button_height = 0x7f080057;
		public static final int action_button_min_width = 0x7f080058;
		public static final int action_button_padding_horizontal = 0x7f080059;
		public static final int action_button_text_size = 0x7f08005a;
		public static final int content_title_paddingLeft = 0x7f08005c;
	}
	
	public static final class drawable {
		public static final int bg_button_normal = 0x7f020056;
		public static final int bg_button_pressed = 0x7f020057;
		public static final int button = 0x7f02006c;
		public static final int material_card = 0x7f0200ac;
	}
	
	public static final class id {
		public static final int btn_negative = 0x7f0e00ec;
		public static final int btn_neutral = 0x7f0e00ed;
		public static final int btn_positive = 0x7f0e00ee;
		public static final int ll_bottom_layout = 0x7f0e00eb;
		public static final int ll_content_layout = 0x7f0e00e9;
		public static final int ll_material_layout = 0x7f0e00e7;
		public static final int multi_choice_item_checkBox = 0x7f0e00f0;
		public static final int multi_choice_item_title = 0x7f0e00f1;
		public static final int single_choice_item_checkBox = 0x7f0e00f2;
		public static final int single_choice_item_title = 0x7f0e00f3;
		public static final int text = 0x7f0e00ef;
		public static final int tv_message = 0x7f0e00ea;
		public static final int tv_title = 0x7f0e00e8;
	}
	
	public static final class layout {
		public static final int material_dialog_layout = 0x7f04003d;
		public static final int material_dialog_list_item_layout = 0x7f04003e;
		public static final int material_dialog_listview_layout = 0x7f04003f;
		public static final int material_dialog_multi_choice_item_layout = 0x7f040040;
		public static final int material_dialog_single_choice_item_layout = 0x7f040041;
	}
	
	public static final class string {
		public static final int app_name = 0x7f070028;
		public static final int cancel = 0x7f07002c;
		public static final int confirm = 0x7f07002e;
	}
	
	public static final class style {
		public static final int ActionButton = 0x7f0900a2;
		public static final int MaterialDialogAnimation = 0x7f0900da;
		public static final int MaterialDialogStyle = 0x7f0900db;
	}
	
	public static final class styleable {
		public static final int SmoothCheckBox_color_checked = 5;
		public static final int SmoothCheckBox_color_tick = 4;
		public static final int SmoothCheckBox_color_unchecked = 6;
		public static final int SmoothCheckBox_color_unchecked_stroke = 7;
		public static final int SmoothCheckBox_draw_circle = 1;
		public static final int SmoothCheckBox_duration = 2;
		public static final int SmoothCheckBox_enable = 0;
		public static final int SmoothCheckBox_stroke_width = 3;
		public static final int[] SmoothCheckBox = {
			0x7f01013b, 0x7f01013c, 0x7f01013d, 0x7f01013e, 0x7f01013f, 0x7f010140, 0x7f010141, 0x7f010142
		};
	}
}
