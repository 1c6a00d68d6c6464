package com.zenlalix.claysoldiers.block;

import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_4970;

import org.jspecify.annotations.Nullable;

/// The keep: the nexus block at the heart of a fortress.
public class ClayNexusBlock extends class_2237
{
	public static final class_2754<class_2350> FACING = class_2741.field_12481;
	/// Lit and sending waves.
	public static final class_2746 ACTIVE = class_2746.method_11825("active");
	/// The keep's damage stage; see ClayNexusBlockEntity.showKeep.
	public static final class_2758 DAMAGE = class_2758.method_11867("damage", 0, 2);

	public ClayNexusBlock(class_4970.class_2251 properties)
	{
		super(properties);
		this.method_9590(this.field_10647.method_11664()
				.method_11657(FACING, class_2350.field_11043)
				.method_11657(ACTIVE, false)
				.method_11657(DAMAGE, 0));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder)
	{
		builder.method_11667(new class_2769[]{FACING, ACTIVE, DAMAGE});
	}

	@Override
	public class_2464 method_9604(class_2680 state)
	{
		return class_2464.field_11458;
	}

	@Override
	public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state)
	{
		return new ClayNexusBlockEntity(pos, state);
	}
}
